/*
 * A started service that does nothing: START_STICKY asks the system to recreate it after it is
 * killed, and returning null from onBind refuses binding.
 */
package com.velvara.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 描述：保活辅助服务，被系统回收后自动重启
 */
public class KeepAliveSubService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
