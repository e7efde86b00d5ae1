// Stand-in for Baidu's map SDK (com.baidu.mapapi, not served): hands a route to the Baidu Map app
// (com.baidu.BaiduMap) by intent, with its baidumap://map/direction link (bd09ll points, driving or walking).
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption para, Context context) {
        open(para, context, "driving");
    }

    public static void openBaiduMapWalkNavi(NaviParaOption para, Context context) {
        open(para, context, "walking");
    }

    private static void open(NaviParaOption para, Context context, String mode) {
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", point(para.startName, para.startPoint))
                .appendQueryParameter("destination", point(para.endName, para.endPoint))
                .appendQueryParameter("coord_type", "bd09ll")
                .appendQueryParameter("mode", mode)
                .appendQueryParameter("src", context.getPackageName())
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static String point(String name, LatLng point) {
        return "name:" + name + "|latlng:" + point.latitude + "," + point.longitude;
    }
}
