/*
 * Checks that postEventToNative sends one in-process local broadcast under
 * ACTION_BROADCAST_REACTDATA, carrying the given tag and data as the "tag" and "data" extras.
 */
package com.talberel.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusModuleTest {
    @Test
    public void postEventToNativeBroadcastsTagAndDataInProcess() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // The receiver is registered on the same LocalBroadcastManager the module uses, keyed to
        // its action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(EventBusModule.ACTION_BROADCAST_REACTDATA));

        new EventBusModule(new ReactApplicationContext(app)).postEventToNative("Logout", "{}");
        // LocalBroadcastManager.sendBroadcast delivers through a main-thread handler, so the
        // looper is idled before checking what arrived.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one intent is expected, so a module that broadcast twice would fail here.
        assertEquals(1, received.size());
        assertEquals("Logout", received.get(0).getStringExtra("tag"));
        assertEquals("{}", received.get(0).getStringExtra("data"));
    }
}
