package org.quanoria.reactnative.baidumap;

import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableMap;

/**
 * A point's "latitude" and "longitude" strings as a Baidu LatLng, read the way the Gaode MarkerUtil reads them.
 */
public class MarkerUtil {
    public static LatLng getLatLngFromOption(ReadableMap option) {
        com.amap.api.maps.model.LatLng point = com.dalrevel.GaodeMap.amap.util.MarkerUtil.getLatLngFromOption(option);
        return new LatLng(point.latitude, point.longitude);
    }
}
