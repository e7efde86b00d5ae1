package com.talberel.uicommonlib.brocast.inner;

import org.greenrobot.eventbus.EventBus;

/**
 * The page bus over EventBus: subscribers get each MessageEvent in their @Subscribe method.
 */
public class BrocastImpl {

    public void regBrocast(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    public void unregBrocast(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public void sendBrocast(MessageEvent brocastEvent) {
        EventBus.getDefault().post(brocastEvent);
    }

    public void sendStickyBrocast(MessageEvent brocastEvent) {
        EventBus.getDefault().postSticky(brocastEvent);
    }
}
