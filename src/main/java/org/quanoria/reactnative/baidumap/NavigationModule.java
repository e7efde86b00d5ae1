/*
 * Opens navigation in the installed Baidu Map app from React Native as the RCTNavigation module.
 * openNavigation passes two JS point maps to openBaiduMap, which computes their distance and
 * checks that Baidu Map is installed by scanning the installed package list. It then chooses
 * between a refusal toast, walking navigation and regular navigation. Any exception on that path
 * is caught and logged, so JS gets no error back.
 */
package org.quanoria.reactnative.baidumap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class NavigationModule extends ReactContextBaseJavaModule {

    private PackageManager packageManager;

    @Override
    public String getName() {
        return "RCTNavigation";
    }

    public ReactApplicationContext mcontext;

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mcontext = reactContext;

    }

    @ReactMethod
    public void openNavigation(ReadableMap startPoint, ReadableMap endPoint) {
        try {
            openBaiduMap(startPoint,endPoint);

        } catch (Exception e) {
            // Covers anything thrown inside openBaiduMap, including by the navigation calls.
            Log.e("50536", String.valueOf(e));
        }
    }

    /**
     * 搜索应用是否安装
     *
     */
    private boolean isAvilible(Context context, String packageName) {
        // 获取所有安装包
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name so the target can be matched with contains.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有返回true，没有返回false
        return packageNames.contains(packageName);
    }

    /**
     * 提示未安装的措施
     *
     */
    private void openBaiduMap(ReadableMap startPoint, ReadableMap endPoint)

    {
        //计算两点之间距离
        double distance = DistanceUtil.getDistance(MarkerUtil.getLatLngFromOption(startPoint),
                MarkerUtil.getLatLngFromOption(endPoint));

        //设置百度地图的包名
        String packageName = "com.baidu.BaiduMap";
        // Without the app, only the install toast is shown.
        if (isAvilible(mcontext, packageName) == true) {

            // The rounded distance is used here but the raw one below. For example, 99.6 m rounds
            // to 100 and passes this check, then fails distance >= 100 and so opens regular rather
            // than walking navigation.
            if(Math.round(distance) < 100) {
                Toast.makeText(mcontext, "距离终点" + Math.round(distance) + "M，不支持导航", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(mcontext, "如果打开不了百度地图，请前往设置并信任百度地图", Toast.LENGTH_LONG).show();
                NaviParaOption para = new NaviParaOption();
                // Each point map must hold a "name" string along with the coordinates MarkerUtil
                // reads.
                para.endName(endPoint.getString("name"));
                para.startName(startPoint.getString("name"));
                para.startPoint(MarkerUtil.getLatLngFromOption(startPoint));
                para.endPoint(MarkerUtil.getLatLngFromOption(endPoint));
                // Walking navigation covers 100 m up to but not including 500 m; 500 m and beyond
                // use regular navigation.
                if(distance >= 100 && distance < 500){
                    Toast.makeText(mcontext, "距离终点过近，建议步行", Toast.LENGTH_LONG).show();
                    BaiduMapNavigation.openBaiduMapWalkNavi(para, getReactApplicationContext());
                }else {
                    BaiduMapNavigation.openBaiduMapNavi(para, getReactApplicationContext());
                }
            }
        } else {
            // 没安装:提示信息
            Toast.makeText(mcontext, "请安装百度地图", Toast.LENGTH_LONG).show();
        }
    }

}
