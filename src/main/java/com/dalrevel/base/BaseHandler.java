package com.dalrevel.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main thread; each message it receives goes to handleBusiness.
 */
public abstract class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message message);
}
