package com.talberel.uicommonlib.brocast.inner;

/**
 * A message on the page bus (BrocastImpl); BaseActivity and BaseFragment receive it in onMessageCallback.
 */
public class MessageEvent {
}
