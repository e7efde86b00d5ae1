// The start command (README): launches the app in Robolectric from its launcher entry, as Android does, lets it
// run, and prints what the user would get and what went to JS.
//   mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dolc.uhf.tags=E2801234567890ABCDEF]
package com.dalrevel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        AndroidHost host = AndroidHost.launch(3000);
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("== on screen: " + host.top().getClass().getName());
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== toasts: " + ShadowToast.shownToastCount() + ", the last: "
                    + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("== notification: [" + n.getChannelId() + "] "
                    + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (Class<?> service : host.services.keySet()) {
            System.out.println("== service running: " + service.getName());
        }
        for (ShadowCatalystInstanceImpl.JsCall call : ShadowCatalystInstanceImpl.JS_CALLS) {
            System.out.println("== to JS: " + call);
        }
        host.shutdown();
    }
}
