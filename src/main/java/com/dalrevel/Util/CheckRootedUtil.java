/*
 * Reports the device as rooted when an su file exists at any of eight fixed paths; the first match
 * returns true at once, and no match returns false.
 */
package com.dalrevel.Util;

import java.io.File;

/**
 * 检测手机是否已root：查找su可执行文件
 */
public class CheckRootedUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
