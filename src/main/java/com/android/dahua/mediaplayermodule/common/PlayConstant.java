/*
 * Shared constants: request codes for device-tree requests, record-resource type values, and
 * string keys for device and channel data.
 */
package com.android.dahua.mediaplayermodule.common;

public class PlayConstant {
    //设备树请求类型：设备树列表 / 单个设备
    public static final int KEY_REQUEST_DEVICE_TREE_LIST = 10001;
    public static final int KEY_REQUEST_DEVICE_TREE_ONE_DEVICE = 10002;

    public static final int KEY_RECORD_RESOURCE_TYPE_ALL = 0;
    /**
     * The values chain from ALL, giving all 0, platform 1 and device 2. Inserting a new value
     * shifts every value after it.
     */
    public static final int KEY_RECORD_RESOURCE_TYPE_PLATFORM = KEY_RECORD_RESOURCE_TYPE_ALL + 1;
    public static final int KEY_RECORD_RESOURCE_TYPE_DEVICE = KEY_RECORD_RESOURCE_TYPE_PLATFORM + 1;
    public static final String KEY_RECORD_RESOURCE_PRE = "Key_record_resource_";

    /**
     * These keys are matched by their string value, so each must stay unique and unchanged between
     * the code that writes an entry and the code that reads it.
     */
    public static final String KEY_DEVICE_ID = "Key_device_id";//设备Id
    public static final String KEY_CHANNEL_ID = "Key_channel_id";//通道号
    public static final String KEY_CHANNEL_UUID = "Key_channel_uuid";//通道UUID

    public static final String KEY_DEVICE_UUID = "Key_device_uuid";//设备UUID
    public static final String KEY_CHANNEL_INFO = "Key_device_info";//通道信息
    public static final String KEY_CHANNEL_INFO_LIST = "Key_device_info_list";//设备列表
}
