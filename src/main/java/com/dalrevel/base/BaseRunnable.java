package com.dalrevel.base;

/**
 * Business work that starts itself on a worker thread when created; doBusiness reports its outcome to the
 * handler.
 */
public abstract class BaseRunnable implements Runnable {

    protected final BaseHandler mHandler;

    public BaseRunnable(BaseHandler handler) {
        mHandler = handler;
        new Thread(this, "BaseRunnable").start();
    }

    @Override
    public void run() {
        doBusiness();
    }

    public abstract void doBusiness();
}
