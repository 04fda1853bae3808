/*
 * Hands out a shared greenDAO DaoSession for "record.db". It opens the database through one lazily
 * created RecordOpenHelper and builds a new session whenever the weakly held one has been
 * collected.
 */
package com.belrelor.vlog.record.helper;

import android.database.sqlite.SQLiteDatabase;

import com.belrelor.common.base.BaseApplication;
import com.belrelor.vlog.record.entity.DaoMaster;
import com.belrelor.vlog.record.entity.DaoSession;

import java.lang.ref.WeakReference;

public class DBHelper {

    /**
     * The session is held weakly. Once no caller keeps it, the next getDaoSession builds
     * a fresh session on the already opened "record.db".
     */
    private static WeakReference<DaoSession> sDaoSessionReference;

    /**
     * Created once on first use and then reused, so later initDb calls only ask it for the
     * writable database.
     */
    private static RecordOpenHelper sOpenHelper;

    private static void initDb() {
        if (sOpenHelper == null) {
            sOpenHelper = new RecordOpenHelper(BaseApplication.getInstance(), "record.db");
        }
        RecordOpenHelper openhelper = sOpenHelper;
        SQLiteDatabase db = openhelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        sDaoSessionReference = new WeakReference<>(daoMaster.newSession());
    }

    public static DaoSession getDaoSession() {
        DaoSession session = sDaoSessionReference == null ? null : sDaoSessionReference.get();
        // Loops instead of checking once because the new session is only weakly reachable until it
        // is assigned to session, so it could be collected before get().
        while (session == null) {
            initDb();
            session = sDaoSessionReference.get();
        }
        return session;
    }
}
