// Stand-in for the cloud-push SDK's service (an outside service with no server here): the device gets an id once
// it has registered, and keeps it.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    /** Null or empty until the device has registered. */
    public String getDeviceId() {
        return deviceId;
    }

    public void register(Context context, CommonCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
        callback.onSuccess(id);
    }
}
