/*
 * Maps numeric business error codes to string resource ids, and getErrorTip resolves the id to
 * display text. Codes 0–13 are general; 2xxx codes are user codes, 3xxx device codes, 4xxx message
 * codes, 5001 is a cloud-record code and 8xxx are video-share codes, as the section comments mark.
 * Any code that has no case falls back to the generic bec_common_tip string.
 */
package com.dalrevel.base;

import android.content.Context;

import com.dalrevel.R;

public class BusinessErrorTip {
    public static String getErrorTip(int errorCode, Context context){
        // The context is also passed as a format argument; it only affects the output if the
        // resource contains format specifiers.
        return context.getString(getErrorTipInt(errorCode,context),context);
    }

    /**
     * The context parameter is not used in the lookup.
     */
    public static int getErrorTipInt(int errorCode, Context context){
        // This default applies to any code without a case. For example, 4002 matches no case, so
        // the method returns bec_common_tip.
        int tipString = R.string.bec_common_tip;
        switch (errorCode){
            // Code 0 is the only code that maps to a success message.
            case 0:
                tipString = R.string.bec_common_ok;
                break;
            // Codes 1, 2, 5, 7, 8 and 10 map to the generic tip explicitly, so they keep that tip
            // even if the default above is changed.
            case 1:
                tipString = R.string.bec_common_tip;
                break;
            case 2:
                tipString = R.string.bec_common_tip;
                break;
            case 3:
                tipString = R.string.bec_common_auth_error;
                break;
            case 4:
                tipString = R.string.bec_common_forbidden;
                break;
            case 5:
                tipString = R.string.bec_common_tip;
                break;
            case 6:
                tipString = R.string.bec_common_precondition_failed;
                break;
            case 7:
                tipString = R.string.bec_common_tip;
                break;
            case 8:
                tipString = R.string.bec_common_tip;
                break;
            case 10:
                tipString = R.string.bec_common_tip;
                break;
            case 13:
                tipString = R.string.bec_common_timeout;
                // Codes 9, 11 and 12 have no case and get the default.
                break;

            //消息模块错误码开始
            case 4001:
                tipString = R.string.bec_message_page_size_too_big;
                break;
            case 4003:
                tipString = R.string.bec_message_no_more;
                break;
            //消息模块错误码结束

            //设备模块错误码开始
            case 3001:
                tipString = R.string.bec_device_not_exist;
                break;
            case 3002:
                tipString = R.string.bec_device_regcode_error;
                break;
            case 3003:
                tipString = R.string.bec_device_addbyourself;
                break;
            case 3004:
                tipString = R.string.bec_device_project_not_match;
                break;
            case 3005:
                tipString = R.string.bec_device_not_added;
                break;
            case 3006:
                tipString = R.string.bec_device_addbyother;
                break;
            case 3007:
                tipString = R.string.bec_device_share_info_error;
                break;
            case 3008:
                tipString = R.string.bec_device_update_channel_fail;
                break;
            case 3009:
                tipString = R.string.bec_device_offline;
                break;
            //设备模块错误码结束

            //用户模块错误码开始
            case 2001:
                // Codes 2001 and 2002 use the account_manage_ strings rather than the bec_
                // strings.
                tipString = R.string.account_manage_account_registered;
                break;
            case 2002:
                tipString = R.string.account_manage_phonenumber_registered;
                break;
            case 2003:
                tipString = R.string.bec_user_valid_error;
                break;
            case 2004:
                tipString = R.string.bec_user_valid_send_failed;
                break;
            case 2005:
                tipString = R.string.bec_user_save_icon_failed;
                break;
            case 2006:
                tipString = R.string.bec_user_third_account_valid_failed;
                break;
            case 2007:
                tipString = R.string.bec_user_third_account_bind_others;
                break;
            case 2008:
                tipString = R.string.bec_user_freeze_5mins_try;
                break;
            case 2009:
                tipString = R.string.bec_user_freeze;
                break;
            case 2010:
                tipString = R.string.bec_user_third_account_not_bind;
                break;
            case 2011:
                tipString = R.string.bec_user_password_error;
                break;
            // The order of cases in the switch does not matter. Codes 2013 to 2015 have no case,
            // so they fall back to the default.
            case 2016:
                tipString = R.string.bec_user_empty;
                break;
            case 2012:
                tipString =  R.string.bec_user_get_validcode_too_many;
                break;
            //用户模块错误码结束

            //视频广场模块错误码开始
            case 8001:
                tipString = R.string.bec_videoshare_already_shared;
                break;
            case 8002:
                tipString = R.string.bec_videoshare_not_shared;
                break;
            case 8003:
                tipString = R.string.bec_videoshare_comment_unexist;
                break;
            case 8004:
                tipString =  R.string.bec_videoshare_already_prized;
                break;
            case 8005:
                tipString =  R.string.bec_videoshare_not_prized;
                break;
            //视频广场模块错误码结束

            //云存储录像查询
            case 5001:
                tipString =  R.string.bec_record_cloud_storage_not_found;
                // This is the only cloud-storage code mapped here.
                break;
        }
        return tipString;
    }
}
