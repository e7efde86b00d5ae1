/*
 * Writes crash and ANR text logs into per-package folders under /sdcard and trims each folder by
 * deleting its oldest files. errorWithBugly appends to one buffered stream that stays open across
 * calls, while saveANRLog2SDcard writes a new file for each ANR. cleanAllLogCache deletes the
 * oldest files of each folder once their total size passes maxDirSize. Both writers name files
 * with sdf, and init must run before cleanAllLogCache, which reads mContext.
 */
package com.talberel.logcollector;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/*
 * 崩溃日志文件操作类
 */

public class LogFile {
    private static Context mContext;

    /**
     * File names start with this pattern, so the zero-padded fields from year down to second make
     * name order equal time order, which cleanBugLogCache relies on when it sorts. sdf is only
     * used inside the two static synchronized methods, which share the class lock.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");// 格式化时间

    public static final String LOG_ANR_PATH = "ANRLog";
    public static final String LOG_BUGLY_PATH = "BuglyLog";
    /**
     * Opened on the first errorWithBugly call and kept open, so all later entries go to that same
     * file until a write fails and the catch closes the stream.
     */
    private static OutputStream warnLog = null;
    private static List<String> mLogFiles;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes per folder.
     */
    private static long maxDirSize = 50 * 1024 * 1024; // 字节    日志缓存文件总大小

    /*
     * 日志文件初始化（context全局变量）
     * */
    public static void init(Context context) {
        mContext = context;
    }


    /*
     * Bugly_log
     * */
    public static synchronized void errorWithBugly(String logName, String log, Context context) {

        File file = new File("/sdcard/" + context.getPackageName() + "/" + LOG_BUGLY_PATH);
        if (!file.exists())
            file.mkdirs();
        String fileName = sdf.format(new Date());
        FileOutputStream fout = null;
        try {
            if (warnLog == null) {
                fout = new FileOutputStream(file.getAbsoluteFile() + File.separator + fileName + "-" + "log.txt");
                warnLog = new BufferedOutputStream(fout);
            }
            // Each entry starts with four newlines and the current timestamp, so entries in the
            // shared file stay apart and dated.
            String content = "\n\n\n\n" + fileName + ":" + logName + "     " + log + "\n";
            warnLog.write(content.getBytes());
            warnLog.flush();

        } catch (Exception e) {
            e.printStackTrace();

            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Nulling the stream after closing it makes the next call open a fresh file instead of
            // writing to a closed stream.
            if (warnLog != null) {
                try {
                    warnLog.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                warnLog = null;
            }
        }
    }

    /*
     * ANR_log
     * */
    public static synchronized void saveANRLog2SDcard(Throwable throwable, Context context) {
        //如果存储卡不存在,直接退出
        //noinspection deprecation
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage the ANR trace is dropped, while errorWithBugly has
            // no such check.
            return;
        }
        File file = new File("/sdcard/" + context.getPackageName() + "/" + LOG_ANR_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        StringWriter sWriter = new StringWriter();
        PrintWriter pWriter = new PrintWriter(sWriter);
        throwable.printStackTrace(pWriter);

        // printStackTrace above wrote the throwable's trace, and this loop then adds each cause's
        // full trace in turn until getCause returns null.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }
        pWriter.close();

        String fileName = sdf.format(new Date());
        //写入文件
        try {
            FileOutputStream fos = new FileOutputStream(
                    file.getAbsoluteFile() + File.separator + fileName + "-" + "log.txt");
            fos.write(sWriter.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void cleanAllLogCache() {
        cleanBugLogCache(LOG_BUGLY_PATH);
        cleanBugLogCache(LOG_ANR_PATH);
    }
    /**
     * 清理本地Bugly log 缓存文件
     * */
    private static void cleanBugLogCache(String dirName) {
        File rootFile = new File("/sdcard/" + mContext.getPackageName() + File.separator + dirName);//log文件根目录
        if (rootFile.length() == 0) {//大小为0，不需要计算是否大于50M
            return;
        }
        //利用list保存子文件
        File[] subFiles = rootFile.listFiles();
        // listFiles returns null when the path is not a readable directory, which ends the
        // cleanup.
        if(subFiles==null) return;
        mLogFiles = new ArrayList<>();
        for (int i = 0; i < subFiles.length; i++) {
            mLogFiles.add(subFiles[i].getName());//存储文件信息至list
        }
        // Ascending name order is oldest first, so reversing it puts the newest file at index 0.
        Collections.sort(mLogFiles);//排序
        Collections.reverse(mLogFiles);//反序，文件按照名称中的创建时间由新到旧排列

        //计算文件总大小
        long dirSize = 0;
        // Sizes are summed from newest to oldest. The first file that pushes the total past
        // maxDirSize is deleted together with every older one. For example, newest-first sizes of
        // 30, 15 and 10 MB pass 50 MB at index 2, so that file and all after it go.
        for (int i = 0; i < mLogFiles.size(); i++) {
            File itemFile = new File("sdcard/" + mContext.getPackageName() + File.separator + dirName + File.separator +mLogFiles.get(i));
            dirSize += itemFile.length();
            Log.d("File", "sdf file size = " + dirSize);

            if (dirSize > maxDirSize) {
                deleteOldestFile(i, dirName);
                break;
            }
        }
    }

    /**
     * 清理bugly log文件
     *
     * @param index 此个文件及之后（更旧）的都需要删除
     */
    private static void deleteOldestFile(int index, String dirName) {
        for (int i = index; i < mLogFiles.size(); i++) {
            File file = new File("sdcard/" + mContext.getPackageName() + File.separator + dirName + File.separator + mLogFiles.get(i));
            if (file.exists()) {
                file.delete();
                // remove(i) shifts later names down by one, so i-- makes the loop check the same
                // index again. With names [a,b,c,d] and index 2, c is deleted, the list becomes
                // [a,b,d], and the next pass checks d at index 2. A name whose file does not exist
                // is kept and skipped.
                mLogFiles.remove(i);
                i--;
            }
        }
    }
}
