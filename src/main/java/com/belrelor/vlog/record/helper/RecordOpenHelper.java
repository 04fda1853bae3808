/*
 * Opens the record database and, on an upgrade, steps through each intermediate version, passing
 * the DRAFT table to MigrationHelper for versions 2 and 3.
 */
package com.belrelor.vlog.record.helper;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.belrelor.vlog.record.entity.DaoMaster;
import com.belrelor.vlog.record.entity.DraftDao;

import org.greenrobot.greendao.database.Database;

public class RecordOpenHelper extends DaoMaster.OpenHelper {

    public RecordOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 逐个版本升级，版本 2 和 3 需要迁移草稿表
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Upgrading from 1 to 3 runs the migration twice, once for step 2 and once for step 3.
            // Steps with no case do nothing.
            switch (version) {
                case 2:
                case 3:
                    MigrationHelper.migrate(db, DraftDao.class);
                    break;
            }
        }
    }
}
