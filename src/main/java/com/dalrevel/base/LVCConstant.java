/*
 * Gathers app-wide constants in one place: folder fragments for the hot-fix, share-logo and video
 * caches, request codes for activity results, and string keys for intents, broadcasts and stored
 * settings. Every member is a public static final value that other classes read directly.
 */
package com.dalrevel.base;

public class LVCConstant {

    // 修复包Config名字
    public static final String FIX_COFIG_NAME = "Android_HotFix_YunDun_";

    // 修复包缓存文件目录名
    public static final String FIX_FILE_ROOT_NAME ="/YunDun/FixCache/";

    // 分享用缺省Logo文件目录名
    public static final String SHARE_DEFAULT_LOGO_PATH = "/YunDun/ShareLogo/";

    // 分享用缺省Logo文件名
    public static final String SHARE_LOGO_NAME ="logo.png";

    /**
     * Uses the same top-level folder as the fix and logo paths, so all cached files sit under one
     * directory.
     */
    public static final String ALARM_MESSAGE_VIDEO_PATH = "/YunDun/VideoCache/";

    // 拍照获得的图片
    public static final int RequestCode_PhotoFromCamera = 0X3E9;
    // 从相册选择的图片
    public static final int RequestCode_PhotoFromAlbum = 0X3EA;
    // 裁剪后图片
    public static final int RequestCode_PhotoFromCrop = 0X3EB;
    // 警情上报从相册获得图片
    public static final int RequestCode_AlarmMsgPicFromPhone = 0X3EC;
    // 警情上报视频录制
    public static final int RequestCode_AlarmMsgVideoRecord = 0X3ED;
    // 警情上报获取地址
    public static final int RequestCode_AlarmMsgGetLocation = 0X3EE;
    // 视频录制完成，返回路径
    public static final int RequestCode_VideoRecordFinish = 0X3EF;

    // 上传Message类型
    public static final String MESSAGE_TYPE = "message_type";
    // 上传Message标题
    public static final String MESSAGE_PUBLISH_TITLE = "message_publish_title";
    // 上传Message内容
    public static final String MESSAGE_PUBLISH_CONTENT = "message_publish_content";
    // 上传Message图片URL
    public static final String MESSAGE_PUBLISH_PICURL = "message_publish_picurl";
    // 上传推送Message时使用的广播Action
    public static final String MESSAGE_PUSH_ACTION = "message_push_action";
    // 推送的消息Id
    public static final String MESSAGE_PUBLISH_MSG_ID = "message_publish_msg_id";
    // 是否是来自推送的消息
    public static final String MESSAGE_PUBLISH_IS_FROM_PUSH = "message_publish_is_from_push";
    // Message类型：文本信息
    public static final String MESSAGE_TYPE_TEXT = "message_type_text";
    // 新消息广播
    public final static String MESSAGE_RECEIVER_NEW_MESSAGE = "message_receiver_new_message";
    // 新警情消息广播
    public final static String MESSAGE_RECEIVER_NEW_ALARM_MESSAGE = "message_receiver_new_alarm_message";
    // AlarmMessage的传递Key
    public final static String MESSAGE_ALARM_PARCEL = "message_alarm_parcel";

    // 警情上报Title
    public final static String ALARM_MESSAGE_SP_TITLE = "alarm_message_sp_title";
    // 警情上报图片数量
    public final static String ALARM_MESSAGE_PIC_COUNT = "alarm_message_pic_count";
    // 警情上报图片列表
    public final static String ALARM_MESSAGE_PIC_LIST = "alarm_message_pic_list";
    // 视频是否是预览返回
    public final static String ALARM_MESSAGE_VIDEO_ISLOCAL = "alarm_message_video_islocal";
    // 警情上报视频路径
    public final static String ALARM_MESSAGE_VIDEO_URI = "alarm_message_video_uri";
    // 警情上报图片预览路径
    public final static String ALARM_MESSAGE_PIC_URI = "alarm_message_pic_uri";
    // 警情上报图片Id列表
    public final static String ALARM_MESSAGE_PIC_ID_LIST = "alarm_message_pic_id_list";
    // 警情上报图片数量
    public final static String ALARM_MESSAGE_SP_COUNT = "alarm_message_sp_count";

    // 消息推送地址
    public static final String Key_Message_Url = "Key_Message_Url";
    // 是否显示过Update并点击checkbox
    public static final String update_show_checked = "update_show_checked";
    // 上次显示的更新版本
    public static final String update_show_version = "update_show_version";

    /**
     * Unlike the keys above, this value differs from its constant name.
     */
    public static final String Key_Mine_ApkUpdateDialogEntity = "ApkUpdateDialogEntity";


}
