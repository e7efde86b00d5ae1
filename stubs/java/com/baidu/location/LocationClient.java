// Stand-in for Baidu's location SDK (com.baidu.location, not served): the client takes its fixes from Android's
// LocationManager (network, and GPS when the option opens it, every scan span). Coordinates stay as Android gives
// them (no bd09ll shift); the fixes carry no address (that comes from Baidu's servers).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationClient implements LocationListener {
    private final Context context;
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (option.openGps) {
            locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
        }
        locationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
    }

    public boolean isStarted() {
        return started;
    }

    /** Hands on the newest fix Android knows. */
    public void requestLocation() {
        Location gps = locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location newest = gps == null || network != null && network.getTime() > gps.getTime() ? network : gps;
        if (newest != null) {
            onLocationChanged(newest);
        }
    }

    public void stop() {
        started = false;
        locationManager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onReceiveLocation(new BDLocation(location));
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
