// Host stand-in: plays Android's part around the app under Robolectric. It starts the launcher activity the way the
// launcher does, and then, as the main loop runs, starts the activities and services that the app asks for (an
// activity started for a result gets its result back when it finishes), takes finished activities and stopped
// services away, and reports the app's task as the running one.
package com.dalrevel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AndroidHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The activities of the task, the one on screen last. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** The running services by class. */
    public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Intents for other apps (no component of this app handles them). */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<Activity, Object[]> resultTo = new LinkedHashMap<>();
    private int startId;

    /** Starts the app from its launcher entry and runs the main loop for the given time once React is up. */
    public static AndroidHost launch(long millis) {
        ShadowChoreographer.setPaused(true);
        // the device's media framework opens the app's sounds (one minute each)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowCatalystInstanceImpl.JS_CALLS.clear();
        AndroidHost host = new AndroidHost();
        PackageManager pm = host.app.getPackageManager();
        // the React context is made on a thread of its own: wait until it is handed to its listeners (20 s at most)
        ReactInstanceManager react = ((ReactApplication) host.app).getReactNativeHost().getReactInstanceManager();
        boolean[] ready = new boolean[1];
        react.addReactInstanceEventListener(context -> ready[0] = true);
        host.startActivity(pm.getLaunchIntentForPackage(host.app.getPackageName()), null);
        for (long end = System.currentTimeMillis() + 20_000; !ready[0] && System.currentTimeMillis() < end; ) {
            host.run(0);
        }
        host.run(millis);
        return host;
    }

    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Lets the main loop (and React Native's queue threads) run for the given time, doing the system's part. */
    public void run(long millis) {
        for (long t = 0; t <= millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dispatch();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void dispatch() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        List<Object[]> started = new ArrayList<>();
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = shadowApp.peekNextStartedActivityForResult();
            Object[] caller = null;
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowApp.getNextStartedActivityForResult();
                caller = new Object[] {top(), intent, forResult.requestCode};
            }
            started.add(0, new Object[] {intent, caller}); // Robolectric hands them out newest first
        }
        for (Object[] start : started) {
            startActivity((Intent) start[0], (Object[]) start[1]);
        }
        while ((intent = shadowApp.getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(classOf(intent));
            if (service != null) {
                service.destroy();
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> done = activities.remove(i);
                done.pause().stop().destroy();
                Object[] caller = resultTo.remove(activity);
                if (caller != null && caller[0] != null) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                if (i == activities.size() && i > 0) {
                    activities.get(i - 1).restart().resume();
                }
            }
        }
        // the app's task, as ActivityManager reports it
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = activities.get(0).get().getComponentName();
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent, Object[] caller) {
        Class<?> cls = classOf(intent);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            outside.add(intent);
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            ActivityController<? extends Activity> existing = activities.get(i);
            if (existing.get().getClass() == cls && launchMode(cls) != ActivityInfo.LAUNCH_MULTIPLE) {
                while (activities.size() > i + 1) {
                    activities.remove(activities.size() - 1).pause().stop().destroy();
                }
                existing.newIntent(intent).restart().resume();
                return;
            }
        }
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
        activities.add(controller);
        if (caller != null) {
            resultTo.put(controller.get(), caller);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<?> cls = classOf(intent);
        if (cls == null) {
            outside.add(intent);
            return;
        }
        ServiceController<? extends Service> service = services.get(cls);
        if (service == null) {
            service = Robolectric.buildService((Class<? extends Service>) cls, intent).create();
            services.put(cls, service);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private Class<?> classOf(Intent intent) {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        try {
            String name = intent.getComponent().getClassName();
            return Class.forName(name.startsWith(".") ? app.getPackageName() + name : name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private int launchMode(Class<?> cls) {
        try {
            return app.getPackageManager().getActivityInfo(
                    new android.content.ComponentName(app, cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Takes the app down: activities, services, and the React host's threads. */
    public void shutdown() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).pause().stop().destroy();
        }
        activities.clear();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        ((ReactApplication) app).getReactNativeHost().clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the process ends, and its LocalBroadcastManager (a static Robolectric does not reset) with it
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }
}
