/*
 * Exposes Baidu location to React Native as the RCTLocation module. requestLocation lazily creates
 * and configures a LocationClient with this module as its listener, then starts it. Every fix
 * comes back through onReceiveLocation, is flattened into a map, and is emitted to JS as the
 * "onReceiveLocation" device event. stop halts updates but keeps the client for reuse.
 */
package org.quanoria.reactnative.baidumap;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class LocationModule extends ReactContextBaseJavaModule implements BDLocationListener {
    private Context applicationContext;
    private LocationClient locationClient;

    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        applicationContext = reactContext.getApplicationContext();
    }


    @ReactMethod
    public void requestLocation() {
        // The client is built once and reused, so the options set in initLocation apply to every
        // later call.
        if (locationClient == null) {
            initLocation();
        }

        locationClient.start();

        // An immediate request is made only when the client reports that it has started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    @ReactMethod
    public void stop(){
        if(locationClient != null){
            locationClient.stop();
        }
    }

    @Override
    public String getName() {
        return "RCTLocation";
    }

    private void initLocation() {
        locationClient = new LocationClient(applicationContext);
        locationClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own coordinate system, so the latitude and longitude sent to JS are in
        // it rather than in WGS-84.
        option.setCoorType("bd09ll");
        // 60 000 ms, so once started, fixes keep arriving about once a minute until stop is
        // called.
        option.setScanSpan(1000 * 60);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(true);

        locationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        WritableMap map = Arguments.createMap();
        map.putDouble("radius", bdLocation.getRadius());
        map.putDouble("direction", bdLocation.getDirection());
        // Coordinates go out as strings, so JS must parse them; radius and direction stay numbers.
        map.putString("latitude", String.valueOf(bdLocation.getLatitude()));
        map.putString("longitude", String.valueOf(bdLocation.getLongitude()));
        map.putString("city", bdLocation.getCity());
        map.putString("cityCode", bdLocation.getCityCode());
        map.putString("countryCode", bdLocation.getCountryCode());
        Log.i("......native location:" , map.toString());

        // Added after the log line, so the logged map lacks country.
        map.putString("country", bdLocation.getCountry());

        sendLocation(map);
    }

    private void sendLocation(WritableMap map) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onReceiveLocation", map);
    }
}
