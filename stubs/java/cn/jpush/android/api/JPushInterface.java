// Stand-in for JPush's Android client (an outside push service): the names of its custom-message broadcast.
package cn.jpush.android.api;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
}
