/*
 * Sends in-process broadcasts through LocalBroadcastManager and defines the action strings used
 * for them. A caller passes one of the Action constants plus an optional Bundle. send builds an
 * Intent with that action, copies the extras and hands it to the local manager, so only receivers
 * registered with LocalBroadcastManager in the same process see it. Any exception from that step
 * is rethrown as BusinessException with code 11.
 */
package com.android.business.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.business.exception.BusinessException;

public class BroadCase {
    /**
     * Action names for local broadcasts; each value is identical to its constant name. Senders and
     * receivers agree only through these exact strings, so changing a value stops every receiver
     * registered for the old one from firing.
     */
    public final static class Action{
        public static final String SERVER_RECONNECT_SUCCESS = "SERVER_RECONNECT_SUCCESS";
        public static final String SERVER_DISCONNECTED = "SERVER_DISCONNECTED";
        public static final String FAV_DATA_CHANGED_MESSAGE = "FAV_DATA_CHANGED_MESSAGE";
        public static final String RINGVT_CALL_NOTIFY = "RINGVT_CALL_NOTIFY";
        public static final String CANCEL_VT_CALL_NOTIFY = "CANCEL_VT_CALL_NOTIFY";
        public static final String SCHEME_ADD = "SCHEME_ADD";
        public static final String SCHEME_UPDATE = "SCHEME_UPDATE";
        public static final String SCHEME_DEL = "SCHEME_DEL";
        public static final String SCHEME_ADD_BY_QUERY = "SCHEME_ADD_BY_QUERY";
        public static final String SCHEME_LOAD_FINISH = "SCHEME_LOAD_FINISH";
        public static final String MESSAGE_ACTION_PUSH_VIDEO_ALARM_MESSAGE = "MESSAGE_ACTION_PUSH_VIDEO_ALARM_MESSAGE";  // 视频报警推送
        public static final String MESSAGE_ACTION_PUSH_VIDEO_ALARM_HANDLE_MESSAGE = "MESSAGE_ACTION_PUSH_VIDEO_ALARM_HANDLE_MESSAGE"; // 设备报警恢复推送

        public static final String MESSAGE_ACTION_PUSH_DOOR_STATUS_MESSAGE = "MESSAGE_ACTION_PUSH_DOOR_STATUS_MESSAGE";  // 门禁状态变化推送
        public static final String MESSAGE_ACTION_PUSH_DOOR_MESSAGE = "MESSAGE_ACTION_PUSH_DOOR_MESSAGE"; // 门禁报警推送
        public static final String MESSAGE_ACTION_PUSH_DOOR_ALARM_HANDLE_MESSAGE = "MESSAGE_ACTION_PUSH_DOOR_ALARM_HANDLE_MESSAGE"; // 门禁报警恢复推送

        /**
         * Like the other push actions, these carry no payload format of their own; what goes in
         * the Bundle is agreed between each sender and its receivers.
         */
        public static final String MESSAGE_ACTION_PUSH_BAYONET_MESSAGE = "MESSAGE_ACTION_PUSH_BAYONET_MESSAGE";  // 卡口报警推送
        public static final String MESSAGE_ACTION_PUSH_BAYONET_ALARM_HANDLE_MESSAGE = "MESSAGE_ACTION_PUSH_BAYONET_ALARM_HANDLE_MESSAGE"; // 卡口报警恢复推送

        public static final String GENERAL_JSON_NOTIFY = "GENERAL_JSON_NOTIFY";
        public static final String MESSAGE_ACTION_PUSH_NEW_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_MESSAGE";
        public static final String MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE = "MESSAGE_ACTION_PUSH_NEW_ONLINE_MESSAGE";
        public static final String MESSAGE_ACTION_MSG_NEW_MESSAGE = "MESSAGE_ACTION_MSG_NEW_MESSAGE";

        public static final String MESSAGE_ACTION_MSG_NO_MESSAGE = "MESSAGE_ACTION_MSG_NO_MESSAGE";

        public static final String MESSAGE_ACTION_MSG_GROUP_NEW_MESSAGE = "MESSAGE_ACTION_MSG_GROUP_NEW_MESSAGE";
        public static final String MESSAGE_ACTION_MSG_GROUP_HANDLE_MESSAGE = "MESSAGE_ACTION_MSG_GROUP_HANDLE_MESSAGE";
        public static final String CHANNEL_ACTION_GPS_UPDATE = "CHANNEL_ACTION_GPS_UPDATE";
        public static final String MAP_NOTIFY_CHANNEL_CHANGED = "MAP_NOTIFY_CHANNEL_CHANGED";
        public static final String ZB_ACTION_FIND_NEW = "ZB_ACTION_FIND_NEW";
        public static final String MAP_NOTIFY_BITMAP_CHANGED = "MAP_NOTIFY_BITMAP_CHANGED";
        public static final String USER_ACTION_PASSWORD_CHANGE = "USER_ACTION_PASSWORD_CHANGE";
        public static final String USER_ROLE_CHANGED = "USER_ROLE_CHANGED";
        public static final String CHANNEL_ACTION_PUSH_OPRATE_DOOR = "CHANNEL_ACTION_PUSH_OPRATE_DOOR";

        public static final String GROUP_ACTION_PUSH_ADD_GROUP = "GROUP_ACTION_PUSH_ADD_GROUP";
        public static final String GROUP_ACTION_PUSH_MODIFY_GROUP = "GROUP_ACTION_PUSH_MODIFY_GROUP";
        public static final String GROUP_ACTION_PUSH_DEL_GROUP = "GROUP_ACTION_PUSH_DEL_GROUP";
        public static final String GROUP_ACTION_PUSH_ADD_DEVICE = "GROUP_ACTION_PUSH_ADD_DEVICE";
        public static final String GROUP_ACTION_PUSH_DEL_DEVICE = "GROUP_ACTION_PUSH_DEL_DEVICE";
        public static final String DEVICE_ACTION_PUSH_ADD_DEVICE = "DEVICE_ACTION_PUSH_ADD_DEVICE";
        public static final String DEVICE_ACTION_PUSH_DELETE_DEVICE = "DEVICE_ACTION_PUSH_DELETE_DEVICE";
        public static final String DEVICE_ACTION_PUSH_MODIFY_DEVICE = "DEVICE_ACTION_PUSH_MODIFY_DEVICE";
        public static final String GROUP_ACTION_UPDATE_GROUP = "GROUP_ACTION_UPDATE_GROUP";
        public static final String SD_ACTION_FORMAT_STATUS_CHANGE = "SD_ACTION_FORMAT_STATUS_CHANGE";
        public static final String VIDEO_SHARE_ACTION_SHARE_MESSAGE = "VIDEO_SHARE_ACTION_SHARE_MESSAGE";
        public static final String VIDEO_SHARE_ACTION_ADD = "VIDEO_SHARE_ACTION_ADD";
        public static final String VIDEO_SHARE_ACTION_DEL = "VIDEO_SHARE_ACTION_DEL";

        // pass module
        public static final String DEVICE_ACTION_PUSH_MODIFY_VICTORY_KEY = "DEVICE_ACTION_PUSH_MODIFY_VICTORY_KEY";
        /**
         * Plain strings like the rest; grouping under the comment above has no effect on delivery.
         */
        public static final String PASS_MANAGER_NODE_CONNECTED = "PASS_MANAGER_NODE_CONNECTED";
        public static final String PASS_MANAGER_NODE_DISCONNECTED = "PASS_MANAGER_NODE_DISCONNECTED";
        public static final String PASS_MANAGER_VIDEO_CLOSE = "PASS_MANAGER_VIDEO_CLOSE";

        // scs
        public static final String ANSWER_VT_CALL_NOTIFY = "ANSWER_VT_CALL_NOTIFY";
        /**
         * Receivers tell these call notifications apart only by action string, so each needs its
         * own IntentFilter entry or a filter listing several.
         */
        public static final String BUSY_VT_CALL_NOTIFY = "BUSY_VT_CALL_NOTIFY";
        public static final String BYE_VT_CALL_NOTIFY = "BYE_VT_CALL_NOTIFY";
        public static final String SCS_MESSAGE_NOTIFY = "SCS_MESSAGE_NOTIFY";
        public static final String SCS_BYE_NOTIFY = "SCS_BYE_NOTIFY";
        public static final String SCS_STATUS_NOTIFY = "SCS_STATUS_NOTIFY";
        public static final String VT_CALL_NOTIFY = "VT_CALL_NOTIFY";

        public static final String MAIN_TAB_POINT_SHOW = "MAIN_TAB_POINT_SHOW";
        public static final String MOBILE_USER_ALARM_REPORT = "MOBILE_USER_ALARM_REPORT";
        public static final String LICENSE_EXPIRED = "LICENSE_EXPIRED";
        public static final String FAV_RECEIVE_SHARE_MESSAGE = "FAV_RECEIVE_SHARE_MESSAGE";
    }

    /**
     * 发送广播
     * @param action
     * @param bundle
     * @param context
     * @throws BusinessException
     */
    public static void send(String action, Bundle bundle, Context context) throws BusinessException {
        // No component or package is set, so delivery depends only on which local receivers
        // registered for this action.
        Intent intent = new Intent(action);
        // A null bundle is allowed and sends the action with no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        send(intent,context);
    }

    /**
     * Private so every broadcast goes through the public overload, which builds the Intent.
     */
    private static void send(Intent intent,Context context) throws BusinessException {
        try {
            // sendBroadcast queues the Intent and delivers it to receivers later on the main
            // thread, not inline in this call.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }catch (Exception e){
            // Code 11 wraps the original exception as the cause, so callers handle the failure as
            // a BusinessException.
            throw new BusinessException(11,e);
        }
    }
}
