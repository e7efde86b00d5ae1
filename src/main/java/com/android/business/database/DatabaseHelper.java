/*
 * Opens the app's SQLCipher-encrypted ORMLite database through one shared helper, whose key is an
 * MD5 of the device IMEI joined with EncryptUtil's key. getHelper builds the single instance on
 * first use. onCreate lays down the full schema on a fresh file, while onUpgrade walks the version
 * steps one at a time up to DB_VERSION on an older file. updateDBFromNotEncryptedDB rewrites a
 * plaintext file of the same name into an encrypted one under the same key. DAOs are cached in a
 * map shared by all callers and dropped on close, so they are rebuilt after the next open.
 */
package com.android.business.database;

import android.content.Context;

import com.android.business.entity.AlarmGroupIdInfo;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.CustomFilterGroupIdInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DoorGroupIdInfo;
import com.android.business.entity.FavChannel;
import com.android.business.entity.FavFolder;
import com.android.business.entity.Favorite;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PlatformUser;
import com.android.business.entity.PlaybackGroupIdInfo;
import com.android.business.entity.RealGroupIdInfo;
import com.android.business.entity.RecentChannel;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.VideoGroupIdInfo;
import com.android.business.entity.VideoTalkGroupIdInfo;
import com.android.business.entity.VideoTalkInfo;
import com.android.dahua.dhcommon.utils.MD5Helper;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.TableUtils;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.mm.dss.encrypt.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * One file name is used by the helper and by the migration, which resolves it through
     * context.getDatabasePath.
     */
    private static final String DATABASE_NAME = "dss-baseline.db";

    /**
     * Holds the same derived key that is handed to the superclass, so a migrated file opens with
     * the key the helper will use.
     */
    private final String PASSWORD;

    /**
     * The single shared helper, set only inside getHelper.
     */
    private static DatabaseHelper instance;

    /**
     *  DB版本号，更新DB时，需要Bump该版本
     *  变更记录：
     *  8: 新增favChannel.capability字段
     */
    public static final int DB_VERSION = 11;

    /**
     * DAOs are cached by simple class name, and only the synchronized getDao and close touch this
     * map.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();
    private static SQLiteDatabaseHook sqLiteDatabaseHook = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase sqLiteDatabase) {
        }

        @Override
        public void postKey(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.rawExecSQL("PRAGMA cipher_migrate");
        }
    };

    private DatabaseHelper(Context context, int version, String imei) {
        // The key is computed inline because the super call must be the first statement; the next
        // line stores the same value for the migration.
        super(context, DATABASE_NAME, MD5Helper.encode(imei + EncryptUtil.getEncryptKey()), null, version, sqLiteDatabaseHook);
        PASSWORD = MD5Helper.encode(imei + EncryptUtil.getEncryptKey());
    }

    /**
     * 使用明码的数据库文件迁移
     * @param context
     */
    public void updateDBFromNotEncryptedDB(Context context) {
        // Uses the helper's own file name and key, so the result is the very file the helper opens
        // afterwards.
        updateDBFromNotEncryptedDB(context, DATABASE_NAME, PASSWORD);
    }

    /**
     * 把非加密数据库转化为加密数据库
     * @param context
     * @param databaseName
     * @param databasePassword
     */
    private void updateDBFromNotEncryptedDB(Context context, String databaseName, String databasePassword){
        File databasePath = context.getDatabasePath(databaseName);
        // With no file on disk, as on a fresh install, there is nothing to convert and nothing is
        // touched.
        if (databasePath == null || !databasePath.exists()) {
            return;
        }
        File encryptedFile = null;
        try {
            // This temp file receives the encrypted copy. Keeping it in the
            // cache dir leaves the databases dir holding only the final file.
            encryptedFile = File.createTempFile(databaseName, null, context.getCacheDir());
            // open a normal database
            SQLiteDatabase oldDatabase = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), "", null, 0);
            // Attaching the temp file with the key creates it as an encrypted database,
            // sqlcipher_export copies every table and row into it, and DETACH releases it before
            // the plaintext handle closes.
            oldDatabase.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'", encryptedFile.getAbsolutePath(), databasePassword));
            oldDatabase.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            oldDatabase.rawExecSQL("DETACH DATABASE encrypted");
            // sqlcipher_export does not carry the user version, so it is read from the plaintext
            // file and written to the copy below; without it the helper would read version 0 and
            // run onCreate instead of onUpgrade.
            int dbVersion = oldDatabase.getVersion();
            oldDatabase.close();

            // open the encrypted database
            SQLiteDatabase db = SQLiteDatabase.openDatabase(encryptedFile.getAbsolutePath(), databasePassword, null, 0);
            // set the user version
            db.setVersion(dbVersion);
            db.close();

            // The plaintext file is removed only after the encrypted copy is complete and closed,
            // and then the copy is moved into its place.
            databasePath.delete();
            encryptedFile.renameTo(databasePath);
        } catch (IOException e) {
            // Only IOException, from creating the temp file, is caught here; any other failure is
            // unchecked and reaches the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Builds the whole current schema, so a fresh file never needs the upgrade steps. One
            // try wraps all 18 tables, so the first SQLException skips every table after it.
            TableUtils.createTable(connectionSource, GroupInfo.class);
            TableUtils.createTable(connectionSource, DeviceInfo.class);
            TableUtils.createTable(connectionSource, ChannelInfo.class);
            TableUtils.createTable(connectionSource, Favorite.class);
            TableUtils.createTable(connectionSource, FavChannel.class);
            TableUtils.createTable(connectionSource, FavFolder.class);
            TableUtils.createTable(connectionSource, RecentChannel.class);
            TableUtils.createTable(connectionSource, PlatformUser.class);
            TableUtils.createTable(connectionSource, RealGroupIdInfo.class);
            TableUtils.createTable(connectionSource, PlaybackGroupIdInfo.class);
            TableUtils.createTable(connectionSource, VideoGroupIdInfo.class);
            TableUtils.createTable(connectionSource, AlarmGroupIdInfo.class);
            TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
            TableUtils.createTable(connectionSource, VideoTalkGroupIdInfo.class);
            TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
            TableUtils.createTable(connectionSource, UserDBInfo.class);
            TableUtils.createTable(connectionSource, AlarmMessageInfo.class);
            TableUtils.createTable(connectionSource, VideoTalkInfo.class);

            LogHelperEx.d(TAG, "CREATE TABLE");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each pass applies the step from version i to i+1, so steps run in order and none is
        // skipped. Example: oldVersion 8 and newVersion 11 run cases 8, 9 and 10, which add
        // favChannel.capability and then the two video-talk tables. Versions below 4 have no step
        // and fall to default, and a failed step is printed while the loop goes on.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 4:
                    try {
                        TableUtils.createTable(connectionSource, UserDBInfo.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;

                case 5:
                    try {
                        // Both columns share one try, so if the first ALTER fails the second is
                        // not attempted.
                        getDao(FavFolder.class).executeRawNoArgs("ALTER TABLE favfolder ADD COLUMN deepCount INT");
                        getDao(FavFolder.class).executeRawNoArgs("ALTER TABLE favfolder ADD COLUMN parentName TEXT");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
                        TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        TableUtils.createTable(connectionSource, AlarmMessageInfo.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        getDao(FavChannel.class).executeRaw("ALTER TABLE 'favChannel' ADD COLUMN capability INTEGER;");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;

                case 9:
                    try {
                        // createTableIfNotExists means a table that is already present does not
                        // fail this step.
                        TableUtils.createTableIfNotExists(connectionSource, VideoTalkGroupIdInfo.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;

                case 10:
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, VideoTalkInfo.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void addTableColumn(Dao dao, String tableName, String columnName, Object columnType, Object extra) {
        String sql = "ALTER TABLE" + tableName + "ADD COLUMN" + columnName + columnType + extra;
        try {
            dao.executeRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the table, with errors ignored for a missing one, then reruns onCreate to rebuild the
     * schema; a failure is printed, not thrown.
     */
    private void dropTable(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, Class tableClass) {
        try {
            TableUtils.dropTable(connectionSource, tableClass, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row but keeps the table; a failure is printed, not thrown.
     */
    public void clearTable(ConnectionSource connectionSource, Class tableClass) {
        try {
            TableUtils.clearTable(connectionSource, tableClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The version argument matters only on the first call, which builds the helper; later calls
     * return the existing instance whatever version they pass.
     */
    public static synchronized DatabaseHelper getHelper(Context context, int version) {
        // The application context outlives any Activity, so the singleton never keeps one alive.
        context = context.getApplicationContext();
        if (null == instance) {
            synchronized (DatabaseHelper.class) {
                if (null == instance) {
                    // SQLCipher's native libraries must be loaded before the constructor opens
                    // anything.
                    SQLiteDatabase.loadLibs(context);
                    // The stored IMEI feeds the key, so a different stored value yields a
                    // different key for the same file.
                    String imei = PreferencesHelper.getInstance(context).getIMEI();
                    instance = new DatabaseHelper(context, version, imei);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }

        return dao;
    }

    @Override
    public synchronized void close() {
        // Clearing the cache after closing makes the next getDao build fresh DAOs on the reopened
        // connection.
        super.close();
        daos.clear();
    }
}
