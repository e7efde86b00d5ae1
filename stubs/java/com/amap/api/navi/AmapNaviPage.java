// Stand-in for the route page entry of the AMap navigation SDK (com.amap.api.navi.AmapNaviPage in
// com.amap.api:navi-3dmap): the SDK's page plans the route on its native navigation engine, which cannot run here.
// This one opens the route page (AmapRouteActivity, also a stand-in) for the start, end and travel mode it is given.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    public static final String START = "start";
    public static final String END = "end";
    public static final String NAVI_TYPE = "naviType";
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static synchronized AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public synchronized void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        context.startActivity(new Intent(context, AmapRouteActivity.class)
                .putExtra(START, params.getStart())
                .putExtra(END, params.getEnd())
                .putExtra(NAVI_TYPE, params.getNaviType().name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
