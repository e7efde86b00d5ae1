/*
 * Writes log messages to logcat and, when enabled, appends them with a timestamp to log files in a
 * per-project directory, pruning the oldest files. Every level method passes through isLogEnabled,
 * then saveLogToFile, which owns the open stream, the byte counter and the rollover to a new file.
 * On Android Q and above, init must run before setProjectTag or any file write, because the
 * directory comes from the context's external files dir. The mFiles list, filled by setProjectTag
 * and by each rollover, is what checkFileCache trims.
 */
package com.velvara.logmodule;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LogHelperEx {
    private static String projectTag = "DSS";
    private static boolean isLogEnabled;
    private static boolean isSaveLogToFileEnabled;
    /**
     * Pre-Q default directory; init and setProjectTag replace it, and it always ends with a slash
     * so file names can be appended directly.
     */
    private static String s_saveLogFilePath = "/sdcard/" + projectTag + "/log/";

    /**
     * Bytes written to the current stream since it was opened; compared against s_FileSize to
     * decide rollover.
     */
    private static long saveLogCount = 0;
    private static File s_file = null;
    private static FileOutputStream s_outStream = null;
    private static boolean s_isSingleFile = true;
    private static int s_FileSize = 500; //单位KB
    private static int s_FileCount = 1000; //单位个

    private static Context sContext;

    /**
     * On Q and above the directory becomes "<external files dir>/log/", leaving the projectTag out
     * of the path; below Q the /sdcard path is kept.
     */
    public static void init(Context context) {
        sContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            s_saveLogFilePath = sContext.getExternalFilesDir(null).getAbsolutePath() + "/log/";
        }
    }

    /**
     * The file entry has the form "tag:<tag>\tlog:<msg>\n" followed by the stack trace, which
     * Log.getStackTraceString renders as an empty string when tr is null.
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (isLogEnabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = projectTag;
            }

            Log.v(tag, msg, tr);
            if(isSaveLogToFileEnabled) {
                saveLogToFile("tag:" + tag + "\tlog:" + msg + "\n" + Log.getStackTraceString(tr));
            }
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLogEnabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = projectTag;
            }
            Log.d(tag, msg, tr);
            if(isSaveLogToFileEnabled) {
                saveLogToFile("tag:" + tag + "\tlog:" + msg + "\n" + Log.getStackTraceString(tr));
            }
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLogEnabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = projectTag;
            }
            Log.i(tag, msg, tr);
            if(isSaveLogToFileEnabled) {
                saveLogToFile("tag:" + tag + "\tlog:" + msg + "\n" + Log.getStackTraceString(tr));
            }
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLogEnabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = projectTag;
            }
            Log.w(tag, msg, tr);
            if(isSaveLogToFileEnabled) {
                saveLogToFile("tag:" + tag + "\tlog:" + msg + "\n" + Log.getStackTraceString(tr));
            }
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLogEnabled) {
            if (TextUtils.isEmpty(tag)) {
                tag = projectTag;
            }
            Log.e(tag, msg, tr);
            if(isSaveLogToFileEnabled) {
                saveLogToFile("tag:" + tag + "\tlog:" + msg + "\n" + Log.getStackTraceString(tr));
            }
        }
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    /**
     * The empty tag makes the level method substitute projectTag.
     */
    public static void verbose(String msg) {
        v("", msg);
    }

    public static void debug(String msg) {
        d("", msg);
    }

    public static void info(String msg) {
        i("", msg);
    }

    public static void warn(String msg) {
        w("", msg);
    }

    public static void error(String msg) {
        e("", msg);
    }

    public static void setLogEnabled(boolean enabled) {
        isLogEnabled = enabled;
    }

    /**
     * Rebuilds the directory path, creates it if absent, seeds mFiles with the names already in
     * it, sorts them and prunes down to s_FileCount. On Q and above it throws unless init ran
     * first.
     */
    public static void setProjectTag(String tag) {
        projectTag = tag;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            s_saveLogFilePath = "/sdcard/" + projectTag + "/log/";
        } else if(sContext == null){
            throw new RuntimeException("LogHelperEx  =============> Android Q 版本及以上必须先初始化");
        } else {
            s_saveLogFilePath = sContext.getExternalFilesDir(null).getAbsolutePath() + "/log/";
        }
        File file = new File(s_saveLogFilePath);
        if (!file.exists()) {
            createFilePath(null, s_saveLogFilePath);
        }
        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                mFiles.add(files[i].getName());
            }
        }
        // Sorting puts the oldest names first for checkFileCache; millisecond-timestamp names of
        // equal length sort in time order.
        Collections.sort(mFiles);
        checkFileCache();
    }

    /**
     * Turning file saving on or off also forces isLogEnabled to true, since the file write only
     * happens inside the enabled branch.
     */
    public static void setSaveLogToFileEnabled(boolean isSave) {
        isLogEnabled = true;
        isSaveLogToFileEnabled = isSave;
    }

    public static void setSingleFileSaveLog(boolean isSingle) {
        s_isSingleFile = isSingle;
    }

    public static void setSingleFileKBSize(int nMaxKBSize) {
        s_FileSize = nMaxKBSize;
    }

    public static void setSaveFileCount(int nMaxCount) {
        s_FileCount = nMaxCount;
    }


    /**
     * On Q and above this throws rather than writing, so any logging call with file saving on
     * fails until init has run.
     */
    private static void saveLogToFile(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && sContext == null) {
            throw new RuntimeException("LogHelperEx  =============> Android Q 版本及以上必须先初始化");
        }
        // On the first write the target file is chosen, its directory is made if missing, its name
        // is recorded and old files are pruned.
        if (s_file == null) {
            String fullFileName = getFileName();
            if (!new File(s_saveLogFilePath).exists()) {
                createFilePath(null, s_saveLogFilePath);
            }
            s_file = new File(fullFileName);
            if (mFiles == null) {
                mFiles = new ArrayList<>();
            } else {
                mFiles.add(s_file.getName());
            }
            checkFileCache();
        }
        try {
            // The limit is checked before writing, so a file can exceed it by one entry. With the
            // default 500 KB the rollover fires on the first write after more than 512000 bytes.
            if (saveLogCount > s_FileSize * 1024L) {
                if (s_outStream != null) {
                    s_outStream.close();
                }
                s_file = new File(getFileName());
                s_outStream = null;
                if (mFiles == null) {
                    mFiles = new ArrayList<>();
                }
                mFiles.add(s_file.getName());
                checkFileCache();
            }
            // FileOutputStream is opened without append, so an existing file of the same name
            // starts empty; in single-file mode each rollover reuses projectTag.log.
            if (s_outStream == null) {
                s_outStream = new FileOutputStream(s_file);
                saveLogCount = 0;
            }
            byte[] dataByte = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())) + "\t" + content).getBytes();
            s_outStream.write(dataByte);
            saveLogCount += dataByte.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In single-file mode the name is fixed as "<dir><projectTag>.log"; otherwise it is
     * "<dir><current millis>.log", which gives each rollover a new, sortable name.
     */
    private static String getFileName() {
        if (s_isSingleFile) {
            return s_saveLogFilePath + projectTag + ".log";
        }
        return s_saveLogFilePath + System.currentTimeMillis() + ".log";
    }

    /**
     * Creates each segment of newPath one directory at a time, recursing with the parent File and
     * the rest of the path. A path without any slash returns false. For "/sdcard/DSS/log/", the
     * leading slash is stripped, then "sdcard", "DSS" and "log" are visited in turn. The recursion
     * stops when only the trailing slash remains. It returns false only when a mkdir on this level
     * fails.
     */
    private static boolean createFilePath(File oldPath, String newPath) {
        boolean bRet = false;
        File file = null;
        int iFinalPos = newPath.indexOf("/");
        if (iFinalPos == -1) {
            return bRet;
        } else if (iFinalPos ==  0) {
            //去除根目录的斜杠
            newPath = newPath.substring(iFinalPos + 1, newPath.length());
            iFinalPos = newPath.indexOf("/");
        }

        // curPath is the segment before the next slash. With no parent, it is resolved relative to
        // the process working directory.
        String curPath = newPath.substring(0, iFinalPos);
        if (oldPath == null) {
            file = new File(curPath);
        } else {
            file = new File(oldPath.getPath() + "/" + curPath);
        }
        if (!file.exists()) {
            bRet = file.mkdir();
            if (!bRet) {
                return bRet;
            }
        }
        if (iFinalPos < newPath.length() - 1) {
            bRet = createFilePath(file, newPath.substring(iFinalPos + 1, newPath.length()));
        }
        bRet = true;
        return bRet;
    }


    /**
     * Bare file names, not paths, of log files in s_saveLogFilePath, expected oldest first.
     */
    private static List<String> mFiles;

    /**
     * Removes names from the front until at most s_FileCount remain, deleting each one that is a
     * regular file. For example, 1003 names with a limit of 1000 removes and deletes the first
     * three.
     */
    private static void checkFileCache() {
        if (mFiles == null || mFiles.size() == 0) {
            return;
        }
        int size = mFiles.size();
        if (size > s_FileCount) {
            for (int i = 0; i < size - s_FileCount; i++) {
                String oldfile = mFiles.get(0);
                if (!TextUtils.isEmpty(oldfile)) {
                    File file = new File(s_saveLogFilePath + oldfile);
                    if (file.exists()) {
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
                mFiles.remove(0);
            }
        }

    }

}
