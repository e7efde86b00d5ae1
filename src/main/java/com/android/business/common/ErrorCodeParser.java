/*
 * Turns error codes and exceptions into user-facing text using a Context stored once by init.
 * getErrorDesc(int) maps a fixed set of codes to specific string resources and hands every other
 * code to ErrorString, which looks up a resource named from the code. The two-argument overload
 * goes straight to ErrorString, and the Exception overload uses it and appends the exception's own
 * description.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;
import com.android.business.exception.BusinessException;

public class ErrorCodeParser {

    /**
     * Static and shared by all calls; stays null until init runs.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static String getErrorDesc(int errorCode) {
        // Before init, every code yields an empty string here.
        if(sContext == null) return "";
        String errorDesc = null;
        switch (errorCode) {
            case 1: {
                errorDesc = sContext.getString(R.string.connection_server_failed);
            }
            break;
            case 2:
                errorDesc = sContext.getString(R.string.bad_request);
                break;
            case 10:
                errorDesc = sContext.getString(R.string.null_point);
                break;
            case 13:
                errorDesc = sContext.getString(R.string.time_out);
                break;
            case 24:
                errorDesc = sContext.getString(R.string.data_is_empty);
                break;
            case 15:
                errorDesc = sContext.getString(R.string.connection_server_failed);
                break;
            case 3501:
                errorDesc = sContext.getString(R.string.ptz_locked);
                break;
            case 3000:
                errorDesc = sContext.getString(R.string.common_query_failed);
                break;
            case 11001:
                errorDesc = sContext.getString(R.string.person_group_not_empty);
                break;
            case 1000002:
                errorDesc = sContext.getString(R.string.confirm_alarm_error);
                break;
            // Several codes share one message, as 1 and 15 do above.
            case 2003:
            case 2011:
            case 2022:
                errorDesc = sContext.getString(R.string.username_password_error);
                break;
            case 2008:
                errorDesc = sContext.getString(R.string.user_locked);
                break;
            case 2009:
                errorDesc = sContext.getString(R.string.user_freezing);
                break;
            case 2023:
                errorDesc = sContext.getString(R.string.user_overtime);
                break;
            case 2019:
                errorDesc = sContext.getString(R.string.user_already_login);
                break;
            case 2020:
                errorDesc = sContext.getString(R.string.user_is_not_in_validate_time);
                break;
            case 2024:
                errorDesc = sContext.getString(R.string.mac_error);
                break;
            case 2025:
                errorDesc = sContext.getString(R.string.ip_error);
                break;
            case 2026: // license 不通过
                errorDesc = sContext.getString(R.string.license_limit);
                break;
            case 2027: // license 过期
                errorDesc = sContext.getString(R.string.license_expired);
                break;
            case 2028:
                errorDesc = sContext.getString(R.string.user_password_expire);
                break;
            case 2216:
                errorDesc = sContext.getString(R.string.person_id_exist);
                break;
            case 2217:
                errorDesc = sContext.getString(R.string.person_has_been_deleted);
                break;
            case 2218:
                errorDesc = sContext.getString(R.string.face_repository_not_enable);
                break;
            // Unlisted codes go through the resource-name lookup: 9999 returns the text of
            // err_code_9999 with "(9999)" appended, or "9999" if no such resource exists; listed
            // codes above get no code suffix.
            default:
                errorDesc = ErrorString.getInstance().getString(sContext, errorCode);
                break;
        }
        return errorDesc;

    }

    public static String getErrorDesc(int errorCode,int expandCode){
        // Skips the switch above and uses only ErrorString, so code 2 yields the err_code_2 text
        // if defined, not bad_request.
        return ErrorString.getInstance().getString(sContext, errorCode);
    }

    public static String getErrorDesc(Exception e){
        if(e == null) {
            return sContext.getString(R.string.err_unknown);
        }
        String error = null;
        if(e instanceof BusinessException){
            BusinessException businessException = (BusinessException) e;
            // Code 2003 with description "x" gives the ErrorString text for 2003 followed by ":x".
            error = getErrorDesc(businessException.errorCode,businessException.expandCode) + ":" + businessException.errorDescription;
        }else{
            // Any other exception type gets the generic unknown-error text, without its own
            // message.
            error =  sContext.getString(R.string.err_unknown);
        }

        return error;
    }
}
