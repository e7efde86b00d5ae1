/*
 * Exposes Gaode (AMap) positioning to React Native JavaScript. requestLocation checks that GPS is
 * on and fine location is granted. It then builds one AMapLocationClient through initLocation if
 * none exists yet, and starts it. The client calls mLocationListener, which turns each successful
 * fix into a map and emits it through sendLocation. The client is shared by requestLocation and
 * stop, so stop only pauses it until the next start. calculationDistance is independent and
 * answers whether two coordinates given as strings lie within 2000 metres.
 */
package com.dalrevel.GaodeMap.amap;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalrevel.R;

/**
 * 介绍:定位模块
 */
public class LocationModule extends ReactContextBaseJavaModule  {
    public LocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The application context is kept for building the location client and for reading the
        // dialog strings.
        this.applicationContext = reactContext.getApplicationContext();
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this name, so changing it breaks every JavaScript caller.
        return "LocationGaode";
    }

    /**
     * Null until initLocation succeeds, and it stays null after a failed construction, which
     * requestLocation checks before starting.
     */
    public AMapLocationClient mLocationClient;
    /**
     * Refreshed from the current activity on every requestLocation call.
     */
    private LocationManager lm;

    private Context applicationContext;

    /**
     * 请求定位,在前端使用
     * @param promise
     */
    @ReactMethod
    public void requestLocation(Promise promise) {
        lm = (LocationManager) getCurrentActivity().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the user gets the settings dialog instead, and no permission check happens.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Only fine location is checked, and a missing grant is not requested here: the user
            // sees a toast and the promise is rejected with no_permission.
            if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getCurrentActivity(), "没有权限", Toast.LENGTH_SHORT).show();
                promise.reject("no_permission", "没有权限");
            } else {
                // The client is created once and reused, so later calls only restart it. Fixes
                // reach JavaScript through the "onReceiveLocation" event; the promise only says it started,
                // or is rejected when the client cannot be built.
                if(mLocationClient==null) {
                    initLocation();
                }
                if(mLocationClient==null) {
                    promise.reject("location_error", "定位初始化失败");
                    return;
                }
                mLocationClient.startLocation();
                promise.resolve(null);
            }
        }else{
            openGPSDialog(promise);
        }
    }

    /**
     * The cancel button resolves with "cancel" rather than rejecting, while a started request
     * resolves with null, so JavaScript must inspect the resolved value to tell the two apart.
     */
    private void openGPSDialog(Promise promise) {
        AlertDialog dialog=new AlertDialog.Builder(getCurrentActivity())
                .setTitle(applicationContext.getString(R.string.location_alarm))
                .setMessage(applicationContext.getString(R.string.location_advice))
                .setPositiveButton(applicationContext.getString(R.string.dialog_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent=new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getCurrentActivity().startActivityForResult(intent,1315);
                    }
                }).setNeutralButton(applicationContext.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        promise.resolve("cancel");
                    }
                }).show();
    }

    /**
     * Pauses updates but keeps the client for reuse, and does nothing if requestLocation never
     * built one.
     */
    @ReactMethod
    public void stop(){
        if(mLocationClient!=null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * The client calls this for each fix while it runs.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            if(location!=null){
                // An error code of 0 marks a successful fix. Failures are only logged, and
                // JavaScript gets no event until a later fix succeeds.
                if(location.getErrorCode()==0){
                    //解析定位结果
                    WritableMap event = Arguments.createMap();
                    // Accuracy is sent as a number, but latitude and longitude are sent as strings
                    // through String.valueOf, so JavaScript has to parse them.
                    event.putDouble("radius",location.getAccuracy());
                    event.putString("latitude", String.valueOf(location.getLatitude()));
                    event.putString("longitude", String.valueOf(location.getLongitude()));
                    event.putString("city", location.getCity());
                    event.putString("cityCode", location.getCityCode());
                    // The log is written before country is added, so the logged map lacks that
                    // field.
                    Log.i("......native location:", event.toString());
                    event.putString("country", location.getCountry());
                    sendLocation(event);
                }else {
                    //定位失败
                    Log.e("AmapError","location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The SDK builds no client before its privacy consent calls.
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true);
        AMapLocationClient.updatePrivacyAgree(applicationContext, true);
        try {
            mLocationClient = new AMapLocationClient(applicationContext); // 创建 AMapLocationClient 的时候 会抛出异常
        } catch (Exception e) {
            e.printStackTrace();
            // Returning with the client still null is what makes requestLocation reject with
            // location_error.
            return;
        }
        // Attaching the listener is the only path by which fixes reach JavaScript.
        mLocationClient.setLocationListener(mLocationListener);
        //声明mLocationOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // This sets high-accuracy mode with GPS-first turned off. Fixes repeat every 1000 ms,
        // network requests time out after 20000 ms, and address data is requested because the
        // listener sends city, city code and country.
        option.setGpsFirst(false);
        //设置是否获取最新的一次定位结果
        option.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        option.setInterval(1000);
        //设置是否返回地址信息
        option.setNeedAddress(true);
        //设置网络请求超时时间
        option.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
    }

    /**
     * 发送定位信息到js,确保在客户端组件中接收
     * @param ev
     */
    private void sendLocation(WritableMap ev) {
        // Emits on the device event emitter, so every JavaScript subscriber to onReceiveLocation
        // receives each fix.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onReceiveLocation", ev);

    }

    /**
     * 方法名:两点的距离
     * 根据两个点的经纬度算距离,超过2000米返回false
     */
    @ReactMethod
    public void calculationDistance(String lat1,String lon1,String lat2,String lon2,Promise promise) {
        // If any coordinate string is empty, the method resolves false without parsing anything.
        if(lat1.length()>0&&lat2.length()>0&&lon1.length()>0&&lon2.length()>0){
            LatLng startLatLng=new LatLng(Double.parseDouble(lat1),Double.parseDouble(lon1));
            LatLng endLatLng=new LatLng(Double.parseDouble(lat2),Double.parseDouble(lon2));
            float distance =AMapUtils.calculateLineDistance(startLatLng, endLatLng);
            // Resolves true at or under 2000 metres. A distance of 1500 gives !(false), which is
            // true; exactly 2000 also gives true; 2000.5 gives false.
            promise.resolve(!(distance>2000));
        }else {
            //位置信息为空
            promise.resolve(false);
        }
    }

}
