// Stand-in for the location client of the AMap SDK (com.amap.api.location.AMapLocationClient in
// com.amap.api:navi-3dmap; the rest of that jar is used as it is). The SDK's client works its fixes and addresses out
// on its location servers, which cannot be had here: this one takes the fixes from Android's LocationManager (GPS and
// network, as the option's mode says, at its interval). Coordinates stay as Android gives them (no GCJ-02 shift), and
// the fixes carry no address (city, city code, country stay empty): that comes from the servers.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient implements LocationListener {
    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("updatePrivacyShow and updatePrivacyAgree must be called before the client is built");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        LocationManager lm = locationManager();
        lm.removeUpdates(this);
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, this, Looper.getMainLooper());
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0, this, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        locationManager().removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        AMapLocation fix = new AMapLocation(location);
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
