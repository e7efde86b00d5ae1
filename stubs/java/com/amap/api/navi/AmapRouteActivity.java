// Stand-in for the route page of the AMap navigation SDK (com.amap.api.navi.AmapRouteActivity in
// com.amap.api:navi-3dmap): the real page draws and plans the route with the SDK's native map renderer and
// navigation engine, which cannot run here. This one shows the route it was opened for (AmapNaviPage's extras).
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.model.NaviPoi;

public class AmapRouteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NaviPoi start = getIntent().getParcelableExtra(AmapNaviPage.START);
        NaviPoi end = getIntent().getParcelableExtra(AmapNaviPage.END);
        TextView route = new TextView(this);
        route.setText(start.getName() + " → " + end.getName() + " (" + getIntent().getStringExtra(AmapNaviPage.NAVI_TYPE) + ")");
        setContentView(route);
    }
}
