package com.dalrevel.Util;

import java.io.File;

/**
 * Paths of the files the app keeps.
 */
public class FileStorageUtil {
    /**
     * The path of name inside folder (name alone when folder is null), its parent folders made when missing.
     */
    public static String createFilePath(String folder, String name) {
        File file = folder == null ? new File(name) : new File(folder, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getPath();
    }
}
