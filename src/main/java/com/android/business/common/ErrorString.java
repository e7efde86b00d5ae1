/*
 * Resolves error codes to localized text by reflecting over the generated string resource IDs,
 * through one lazily created instance.
 */
package com.android.business.common;

import android.content.Context;

import com.android.business.dataadaptermodule.R;

import java.lang.reflect.Field;

public class ErrorString {
    static class Instance {
        static ErrorString sErrorUtil = new ErrorString();
    }
    private ErrorString() {
    }

    public static ErrorString getInstance() {
        return Instance.sErrorUtil;
    }

    /**
     * Code 3 looks up R.string.err_code_3 and returns "<text>(3)". If that string is missing it
     * returns "3"; with a null context it returns "".
     */
    public String getString(Context context, int errorCode) {
        int errorId = 0;
        if(context == null) return "";
        try {
            // The resource name is built from the code, so code 2027 needs a string named
            // err_code_2027; adding such a resource is enough to give a code text.
            Field field = R.string.class.getDeclaredField("err_code_" + errorCode);
            // The field is static, so the object argument is ignored and the value read is the
            // resource ID.
            errorId = field.getInt(context);
            return context.getResources().getString(errorId) + "(" + errorCode + ")";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        return errorCode + "";
    }

}
