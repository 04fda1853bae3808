// Stand-in for GreenDaoUpgradeHelper's MigrationHelper: upgrades DAO tables and keeps their rows.
// Each table is copied to a temporary table, dropped and made again by the DAO's own
// dropTable/createTable, and the columns both versions share are copied back. A new NOT NULL
// column without a default gets 0 or ''.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MigrationHelper {
    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> dao : daoClasses) {
            String table = new DaoConfig(db, dao).tablename;
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            if (!columns(db, table).isEmpty()) {
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            }
            call(dao, "dropTable", db, true);
            call(dao, "createTable", db, false);
            Map<String, String> old = columns(db, table + "_TEMP");
            if (old.isEmpty()) {
                continue;
            }
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (Map.Entry<String, String> column : columns(db, table).entrySet()) {
                String value = old.containsKey(column.getKey()) ? "\"" + column.getKey() + "\"" : column.getValue();
                if (value != null) {
                    names.append(names.length() == 0 ? "" : ",").append('"').append(column.getKey()).append('"');
                    values.append(values.length() == 0 ? "" : ",").append(value);
                }
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values + " FROM \"" + table + "_TEMP\"");
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    /** Column name to the value a row without it gets: null when SQLite can fill it itself. */
    private static Map<String, String> columns(Database db, String table) {
        Map<String, String> columns = new LinkedHashMap<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) {
                String type = c.getString(c.getColumnIndex("type")).toUpperCase();
                boolean needsValue = c.getInt(c.getColumnIndex("notnull")) == 1 && c.isNull(c.getColumnIndex("dflt_value"));
                columns.put(c.getString(c.getColumnIndex("name")),
                        needsValue ? (type.contains("INT") || type.contains("REAL") ? "0" : "''") : null);
            }
        } finally {
            c.close();
        }
        return columns;
    }

    private static void call(Class<?> dao, String method, Database db, boolean flag) {
        try {
            dao.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(dao.getName() + "." + method, e);
        }
    }
}
