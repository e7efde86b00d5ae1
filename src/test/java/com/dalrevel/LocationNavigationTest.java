/*
 * Drives the Gaode and Baidu location and navigation native modules through the app's catalyst
 * instance. Robolectric's LocationManager supplies simulated fixes, and the package manager
 * controls whether the Baidu Map app is installed. Results are read from three places: events sent
 * to JS (ShadowCatalystInstanceImpl.events), the settled list fed by the promises built by
 * promise(), and the activities, outside intents, dialogs and toasts each call leaves behind. Each
 * test launches a fresh host in setUp, after which location permissions are granted.
 */
package com.dalrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.NaviPoi;
import com.dalrevel.GaodeMap.amap.LocationModule;
import com.dalrevel.GaodeMap.amap.NavigationModule;
import com.dalrevel.host.AndroidHost;
import com.dalrevel.host.ShadowCatalystInstanceImpl;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 12 and 13: the Gaode (LocationGaode, RCTNavigationGaode) and Baidu (RCTLocation, RCTNavigation) modules. */
@RunWith(RobolectricTestRunner.class)
public class LocationNavigationTest {
    private AndroidHost host;
    private Application app;
    private ReactContext react;
    private LocationManager locationManager;
    /**
     * Collects the first argument of each promise resolve or reject, in call order. Resolves and
     * rejects land here alike.
     */
    private final List<Object> settled = new ArrayList<>();

    @Before
    public void setUp() {
        host = AndroidHost.launch(200);
        app = (Application) host.top().getApplicationContext();
        react = ((MainApplication) app).getReactInstanceManager().getCurrentReactContext();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fine and coarse location are granted up front, so the modules can register for updates
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void gaodeLocationSendsEachFixUntilStop() {
        LocationModule location = module("LocationGaode");
        location.requestLocation(promise());
        shadowOf(locationManager).simulateLocation(fix(30.27, 120.15));
        host.run(40);
        // After stop, the second fix must produce no event. Exactly one event, for the first fix,
        // is expected.
        location.stop();
        shadowOf(locationManager).simulateLocation(fix(30.28, 120.16));
        host.run(40);

        Map<String, Object> event = new HashMap<>();
        // The radius is the fix accuracy as a double, coordinates arrive as strings, and Gaode
        // sends empty strings for the place fields.
        event.put("radius", 8.0);
        event.put("latitude", "30.27");
        event.put("longitude", "120.15");
        event.put("city", "");
        event.put("cityCode", "");
        event.put("country", "");
        assertEquals(Arrays.asList(event), ShadowCatalystInstanceImpl.events("onReceiveLocation"));
        // The requestLocation promise settles once, with null.
        assertEquals(Arrays.asList((Object) null), settled);
    }

    @Test
    public void gaodeDistanceWithin2KmAndNavigationPages() {
        LocationModule location = module("LocationGaode");
        // Both point pairs share a longitude, and a degree of latitude is about 111 km. A 0.015°
        // gap is about 1.7 km and gives true, while a 0.02° gap is about 2.2 km and gives false.
        location.calculationDistance("30.27", "120.15", "30.285", "120.15", promise());
        location.calculationDistance("30.27", "120.15", "30.29", "120.15", promise());
        assertEquals(Arrays.asList(true, false), settled);

        NavigationModule navigation = module("RCTNavigationGaode");
        // Opens the in-app route page instead of an outside app. The end point keeps its name and
        // coordinates, and the navigation type is DRIVER.
        navigation.openNavigation(point("A", "30.27", "120.15"), point("B", "30.29", "120.16"));
        host.run(40);
        Intent route = host.top().getIntent();
        assertTrue(host.top() instanceof AmapRouteActivity);
        NaviPoi end = route.getParcelableExtra(AmapNaviPage.END);
        assertEquals("B", end.getName());
        assertEquals(new LatLng(30.29, 120.16), end.getCoordinate());
        assertEquals("DRIVER", route.getStringExtra(AmapNaviPage.NAVI_TYPE));

        // openGaodeMap opens the offline map screen.
        navigation.openGaodeMap();
        host.run(40);
        assertTrue(host.top() instanceof OfflineMapActivity);
    }

    @Test
    public void gaodeLocationOffOffersTheSettingsOrResolvesCancel() {
        // With GPS off, requestLocation shows a dialog instead of locating. The positive button
        // sends the user to the system location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationModule location = module("LocationGaode");
        location.requestLocation(promise());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(40);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.outside.get(host.outside.size() - 1).getAction());

        location.requestLocation(promise());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.run(40);
        assertEquals(Arrays.asList("cancel"), settled);
        assertEquals(Arrays.asList(), ShadowCatalystInstanceImpl.events("onReceiveLocation"));
    }

    @Test
    public void baiduLocationSendsEachFixUntilStop() {
        // This fix exists before requestLocation and still arrives as the first of the two events.
        shadowOf(locationManager).simulateLocation(fix(30.27, 120.15));
        org.quanoria.reactnative.baidumap.LocationModule location = module("RCTLocation");
        location.requestLocation();
        // Lets 61 seconds of main-looper time pass before the next fix, and again after stop.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(locationManager).simulateLocation(fix(30.28, 120.16));
        host.run(40);
        location.stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(locationManager).simulateLocation(fix(30.29, 120.17));
        host.run(40);

        List<Object> events = ShadowCatalystInstanceImpl.events("onReceiveLocation");
        // Only two events arrive, so the fix after stop is dropped.
        assertEquals(2, events.size());
        Map<String, Object> event = new HashMap<>();
        event.put("radius", 8.0);
        // Baidu also sends the bearing as direction and leaves the place fields null.
        event.put("direction", 90.0);
        event.put("latitude", "30.28");
        event.put("longitude", "120.16");
        event.put("city", null);
        event.put("cityCode", null);
        event.put("countryCode", null);
        event.put("country", null);
        assertEquals(event, events.get(1));
        assertEquals("30.27", ((Map<?, ?>) events.get(0)).get("latitude"));
    }

    @Test
    public void baiduNavigationRefusesTooCloseWalksShortAndDrivesFarInTheBaiduMapApp() {
        org.quanoria.reactnative.baidumap.NavigationModule navigation = module("RCTNavigation");
        JavaOnlyMap here = point("here", "30.27", "120.15");
        navigation.openNavigation(here, point("far", "30.29", "120.15"));
        // With no Baidu Map app installed, navigation only shows a toast asking to install it.
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        // 0.0003° of latitude is about 33 m, which the toast reports as too close to navigate.
        navigation.openNavigation(here, point("near", "30.2703", "120.15"));
        assertEquals("距离终点33M，不支持导航", ShadowToast.getTextOfLatestToast());
        // About 333 m gives walking mode, and about 2.2 km (0.02°) gives driving mode. Both open
        // the Baidu Map app.
        navigation.openNavigation(here, point("walk", "30.273", "120.15"));
        host.run(40);
        navigation.openNavigation(here, point("far", "30.29", "120.15"));
        host.run(40);

        List<String> routes = new ArrayList<>();
        // Keeps only intents aimed at the Baidu Map package and records the mode and destination
        // query parameters of each.
        for (Intent intent : host.outside) {
            if ("com.baidu.BaiduMap".equals(intent.getPackage())) {
                routes.add(intent.getData().getQueryParameter("mode") + " " + intent.getData().getQueryParameter("destination"));
            }
        }
        assertEquals(Arrays.asList("walking name:walk|latlng:30.273,120.15", "driving name:far|latlng:30.29,120.15"), routes);
    }

    @Test
    public void pointWithANullLatitudeIsTakenAtLatitudeZeroByBothMaps() {
        NavigationModule gaode = module("RCTNavigationGaode");
        // A null latitude becomes 0 in the Gaode start point and in the Baidu destination, which
        // is written as 0.0.
        gaode.openNavigation(point("A", null, "120.15"), point("B", "30.29", "120.16"));
        host.run(40);
        NaviPoi start = host.top().getIntent().getParcelableExtra(AmapNaviPage.START);
        assertEquals(new LatLng(0, 120.15), start.getCoordinate());

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        org.quanoria.reactnative.baidumap.NavigationModule baidu = module("RCTNavigation");
        baidu.openNavigation(point("here", "30.27", "120.15"), point("far", null, "120.15"));
        host.run(40);
        Intent route = host.outside.get(host.outside.size() - 1);
        assertEquals("name:far|latlng:0.0,120.15", route.getData().getQueryParameter("destination"));
    }

    @SuppressWarnings("unchecked")
    private <T> T module(String name) {
        return (T) react.getCatalystInstance().getNativeModule(name);
    }

    private Promise promise() {
        // Both the resolve and the reject callbacks append args[0] to settled.
        return new PromiseImpl(args -> settled.add(args[0]), args -> settled.add(args[0]));
    }

    private static JavaOnlyMap point(String name, String latitude, String longitude) {
        return JavaOnlyMap.of("name", name, "latitude", latitude, "longitude", longitude);
    }

    /**
     * Accuracy 8 and bearing 90 show up in events as radius 8.0 and direction 90.0. The fix is
     * stamped with the current wall and elapsed-realtime clocks.
     */
    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8);
        fix.setBearing(90);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }
}
