/*
 * Exposes Gaode navigation to React Native. openNavigation hands the start and end maps to the
 * private openGaodeMap. That method checks both location permissions, builds driving route
 * parameters and opens the SDK route page with this module as its callback. Any exception along
 * the way is only logged. Every callback has an empty body, and the three custom-view hooks return
 * null. The public no-argument openGaodeMap overload is separate and opens the offline map screen.
 */
package com.dalrevel.GaodeMap.amap;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.amap.api.maps.model.Poi;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dalrevel.GaodeMap.amap.util.MarkerUtil;

/**
 * 介绍:导航界面
 */
public class NavigationModule extends ReactContextBaseJavaModule implements INaviInfoCallback {

    /**
     * Serves as the Context for the permission checks, the toast and both activity launches.
     */
    public ReactApplicationContext mcontext;
    private PackageManager packageManager;

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mcontext = reactContext;
    }

    @Override
    public String getName() {
        return "RCTNavigationGaode";
    }

    @ReactMethod
    public void openNavigation(ReadableMap start, ReadableMap end) {
        // Exceptions are caught and logged so they do not reach JavaScript. The call returns
        // nothing to JavaScript either way.
        try {
            openGaodeMap(start,end);
        }catch (Exception e){
            Log.e("50536", String.valueOf(e));
        }
    }
    //检查运行时权限是否已授予
    private boolean checkPermissionGranted(String permission) {
        // Checks against this process's pid and uid and the app's package, and is true only for
        // PERMISSION_GRANTED.
        return PermissionChecker.checkPermission(mcontext, permission, android.os.Process.myPid(), android.os.Process.myUid(),
                mcontext.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
    }
    private void openGaodeMap(ReadableMap start,ReadableMap end) {
        // 高德地图
        boolean locationPermissionGranted = checkPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarsePermissionGranted = checkPermissionGranted(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse location must be granted. Otherwise only a toast is shown.
        if (locationPermissionGranted&&coarsePermissionGranted){
            //起点，途经点，终点，算路逻辑类型
            AmapNaviParams params =new AmapNaviParams(new Poi(start.getString("name"), MarkerUtil.getLatLng3DMapFromOption(start), ""),null,new Poi(end.getString("name"), MarkerUtil.getLatLng3DMapFromOption(end), ""),AmapNaviType.DRIVER);
            // The route runs from start to end with no waypoints, in driving mode. Each point is
            // named from its map's name key and placed at the coordinate from
            // MarkerUtil.getLatLng3DMapFromOption. The SDK's built-in voice is used.
            params.setUseInnerVoice(true);
            // Passing this registers the module as the INaviInfoCallback for the route page.
            AmapNaviPage.getInstance().showRouteActivity(mcontext, params, this);
        }else {
            Toast.makeText(mcontext, "获取位置失败，未开启定位权限！", Toast.LENGTH_SHORT).show();
        }
    }
    @ReactMethod
    public void openGaodeMap() {
        Intent intent = new Intent(mcontext, OfflineMapActivity.class);
        // Android requires this flag to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mcontext.startActivity(intent);
    }
    /**
     * This and the callbacks after it have empty bodies, so route, arrival and exit events are not
     * forwarded to JavaScript.
     */
    @Override
    public void onInitNaviFailure() {

    }
    @Override
    public void onGetNavigationText(String s) {

    }
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }
    @Override
    public void onArriveDestination(boolean b) {

    }
    @Override
    public void onStartNavi(int i) {
    }
    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }
    @Override
    public void onCalculateRouteFailure(int i) {

    }
    @Override
    public void onStopSpeaking() {

    }
    @Override
    public void onReCalculateRoute(int i) {

    }
    @Override
    public void onExitPage(int i) {

    }
    @Override
    public void onStrategyChanged(int i) {
    }
    @Override
    public void onArrivedWayPoint(int i) {

    }
    @Override
    public void onMapTypeChanged(int i) {

    }
    @Override
    public void onScaleAutoChanged(boolean b) {

    }
    /**
     * No custom view is supplied to the navigation page by this hook or the next two.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

}
