/*
 * Base for DAO classes. Each instance binds to the shared DatabaseHelper at DB_VERSION, and the
 * cursor helpers accept null: a null cursor closes nothing and counts as 0.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.database.Cursor;

import com.android.business.database.DatabaseHelper;

public class BaseDao {

    protected DatabaseHelper helper;

    public BaseDao(Context context) {
        helper = DatabaseHelper.getHelper(context, DatabaseHelper.DB_VERSION);
    }

    public void close(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }

    public int getCount(Cursor cursor) {
        if (null != cursor) {
            return cursor.getCount();
        }
        return 0;
    }
}
