// Stand-in for the cloud-push SDK's notice-tap activity: the SDK opens it with the notice's "title", "summary" and
// its extras as a Bundle under "extraMap", and hands them to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> extraMap = new HashMap<>();
        Bundle extras = getIntent().getBundleExtra("extraMap");
        if (extras != null) {
            for (String key : extras.keySet()) {
                extraMap.put(key, extras.getString(key));
            }
        }
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
