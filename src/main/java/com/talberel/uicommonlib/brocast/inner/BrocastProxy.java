/*
 * Holds one BrocastImpl created when the class loads. getInstance hands out that object itself,
 * and the protected methods forward each call to it unchanged.
 */
package com.talberel.uicommonlib.brocast.inner;

/**
 * 广播操作的代理
 */
public class BrocastProxy {
    private static final BrocastImpl ourInstance = new BrocastImpl();

    public static BrocastImpl getInstance() {
        return ourInstance;
    }

    private BrocastProxy() {
    }

    protected void regBrocast(Object obj) {
        ourInstance.regBrocast(obj);
    }

    protected void unregBrocast(Object obj) {
        ourInstance.unregBrocast(obj);
    }

    protected void sendBrocast(MessageEvent brocastEvent) {
        ourInstance.sendBrocast(brocastEvent);
    }

    protected void sendStickyBrocast(MessageEvent brocastEvent) {
        ourInstance.sendStickyBrocast(brocastEvent);
    }
}
