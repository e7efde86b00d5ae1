/*
 * Converts strings to numbers, joins string lists and maps boolean values to yes/no labels,
 * returning defaults instead of throwing on empty or unparsable input.
 */
package com.mm.android.commonlib.util;

import android.text.TextUtils;

import java.util.List;

public class StringTool     {
    public static final String YES="是";
    public static final String NO="否";

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, e.g. "12a" gives 0, just as
     * "0" does.
     */
    public static int  strToInt(String str){
        if (TextUtils.isEmpty(str))
        {
            return 0;
        }

        try
        {
            return Integer.parseInt(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static long  strToLong(String  str){
        if (TextUtils.isEmpty(str)){
            return 0;
        }
        long num = 0;
        try
        {
            // Only NumberFormatException is caught; on failure num stays 0.
            num = Long.parseLong(str);
        }
        catch(NumberFormatException ex)
        {
            ex.printStackTrace();
        }
        return num;
    }

    public static String listToString(List<String> list){
        String str = "";
        if(list!=null && !list.isEmpty()){
            for(String s:list){
                // Each element is followed by a space, so ["a","b"] gives "a b " and a null
                // element appears as "null".
                str += s +" ";
            }
        }
        return str;
    }

    public static String boolToString(String value) {
        // Only the exact lowercase "true" gives YES; "True" gives NO.
        if(value!=null && value.equals("true")){
            return YES;
        }else{
            return NO;
        }
    }

    public static String isNull(String value) {
        // Both null and the literal text "null" become an empty string.
        return (value == null || value.equals("null") ? "" : value);
    }

    public static String boolToString(boolean value) {
        if (value) {
            return YES;
        }else{
            return NO;
        }

    }
}
