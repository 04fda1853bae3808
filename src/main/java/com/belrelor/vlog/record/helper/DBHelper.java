package com.belrelor.vlog.record.helper;

import android.database.sqlite.SQLiteDatabase;

import com.belrelor.common.base.BaseApplication;
import com.belrelor.vlog.record.entity.DaoMaster;
import com.belrelor.vlog.record.entity.DaoSession;

import java.lang.ref.WeakReference;

public class DBHelper {

    /**
     * The session is held weakly. Once no caller keeps it, the next getDaoSession opens
     * "record.db" again and builds a fresh session.
     */
    private static WeakReference<DaoSession> sDaoSessionReference;

    private static void initDb() {
        RecordOpenHelper openhelper = new RecordOpenHelper(BaseApplication.getInstance(), "record.db");
        // Getting the writable database runs RecordOpenHelper.onUpgrade first whenever the stored
        // schema version is older.
        SQLiteDatabase db = openhelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        sDaoSessionReference = new WeakReference<>(daoMaster.newSession());
    }

    public static DaoSession getDaoSession() {
        if (sDaoSessionReference == null || sDaoSessionReference.get() == null) {
            initDb();
        }
        return sDaoSessionReference.get();
    }
}
