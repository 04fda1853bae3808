/*
 * Maps Draft objects to rows of the SQLite table DRAFT through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity's fields into an
 * insert or update statement, and readKey and the two readEntity overloads turn a cursor row back
 * into a Draft. All of them depend on one fixed column order, set by the ordinals in Properties: a
 * field's bind index is its ordinal plus one, and its cursor position is offset plus its ordinal.
 * The nullable Long dId is the row key, and after an insert it is filled with the new row id.
 */
package com.belrelor.vlog.record.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, not long, so that a null key can mean a draft that has not been inserted
 * yet.
 */
public class DraftDao extends AbstractDao<Draft, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DRAFT";

    /**
     * One descriptor per column: the first argument is the column's position, the boolean marks
     * the primary key, and the last argument is the SQL column name.
     */
    public static class Properties {
        /**
         * Only this property is the primary key, stored in _id. It is separate from the Id
         * property below, which is an ordinary NOT NULL column named ID.
         */
        public final static Property DId = new Property(0, Long.class, "dId", true, "_id");
        public final static Property CoverPath = new Property(1, String.class, "coverPath", false, "COVER_PATH");
        public final static Property VideoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
        /**
         * The int and long properties back NOT NULL columns and are always bound. String and Long
         * properties may be null.
         */
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property AddrDetails = new Property(5, String.class, "addrDetails", false, "ADDR_DETAILS");
        public final static Property AddrProvince = new Property(6, String.class, "addrProvince", false, "ADDR_PROVINCE");
        public final static Property LabelId = new Property(7, long.class, "labelId", false, "LABEL_ID");
        public final static Property Latitude = new Property(8, String.class, "latitude", false, "LATITUDE");
        public final static Property VendorName = new Property(9, String.class, "vendorName", false, "VENDOR_NAME");
        public final static Property Id = new Property(10, long.class, "id", false, "ID");
        public final static Property Label = new Property(11, String.class, "label", false, "LABEL");
        public final static Property AddrCity = new Property(12, String.class, "addrCity", false, "ADDR_CITY");
        public final static Property AddrDistrict = new Property(13, String.class, "addrDistrict", false, "ADDR_DISTRICT");
        public final static Property Longitude = new Property(14, String.class, "longitude", false, "LONGITUDE");
        public final static Property Dsc = new Property(15, String.class, "dsc", false, "DSC");
        public final static Property BgmId = new Property(16, long.class, "bgmId", false, "BGM_ID");
    }


    public DraftDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class along with the configuration.
     */
    public DraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DRAFT" (...), so
        // it does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and every bind and read
        // position. INTEGER PRIMARY KEY AUTOINCREMENT makes _id the rowid and keeps SQLite from
        // reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dId
                "\"COVER_PATH\" TEXT," + // 1: coverPath
                "\"VIDEO_PATH\" TEXT," + // 2: videoPath
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"ADDR_DETAILS\" TEXT," + // 5: addrDetails
                "\"ADDR_PROVINCE\" TEXT," + // 6: addrProvince
                "\"LABEL_ID\" INTEGER NOT NULL ," + // 7: labelId
                "\"LATITUDE\" TEXT," + // 8: latitude
                "\"VENDOR_NAME\" TEXT," + // 9: vendorName
                "\"ID\" INTEGER NOT NULL ," + // 10: id
                "\"LABEL\" TEXT," + // 11: label
                "\"ADDR_CITY\" TEXT," + // 12: addrCity
                "\"ADDR_DISTRICT\" TEXT," + // 13: addrDistrict
                "\"LONGITUDE\" TEXT," + // 14: longitude
                "\"DSC\" TEXT," + // 15: dsc
                "\"BGM_ID\" INTEGER NOT NULL );"); // 16: bgmId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Draft entity) {
        // Clearing first matters because the statement is reused. Null fields below are skipped,
        // and without the reset a skipped parameter would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null dId leaves parameter 1 unbound, so SQLite stores NULL in _id on insert and
        // assigns a fresh rowid.
        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(1, dId);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(2, coverPath);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(3, videoPath);
        }
        // Primitive fields are bound unconditionally at ordinal plus one; for example, Duration
        // has ordinal 3 and goes to index 4.
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getUserId());
 
        String addrDetails = entity.getAddrDetails();
        if (addrDetails != null) {
            stmt.bindString(6, addrDetails);
        }
 
        String addrProvince = entity.getAddrProvince();
        if (addrProvince != null) {
            stmt.bindString(7, addrProvince);
        }
        stmt.bindLong(8, entity.getLabelId());
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(10, vendorName);
        }
        // Binds the plain ID column, not the key; the key was bound to parameter 1.
        stmt.bindLong(11, entity.getId());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(12, label);
        }
 
        String addrCity = entity.getAddrCity();
        if (addrCity != null) {
            stmt.bindString(13, addrCity);
        }
 
        String addrDistrict = entity.getAddrDistrict();
        if (addrDistrict != null) {
            stmt.bindString(14, addrDistrict);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(15, longitude);
        }
 
        String dsc = entity.getDsc();
        if (dsc != null) {
            stmt.bindString(16, dsc);
        }
        // BgmId has ordinal 16 and fills the last parameter, 17, matching the seventeen columns of
        // createTable.
        stmt.bindLong(17, entity.getBgmId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Draft entity) {
        // Binds exactly as the DatabaseStatement overload does, but for a plain Android
        // SQLiteStatement. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long dId = entity.getDId();
        if (dId != null) {
            stmt.bindLong(1, dId);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(2, coverPath);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(3, videoPath);
        }
        stmt.bindLong(4, entity.getDuration());
        stmt.bindLong(5, entity.getUserId());
 
        String addrDetails = entity.getAddrDetails();
        if (addrDetails != null) {
            stmt.bindString(6, addrDetails);
        }
 
        String addrProvince = entity.getAddrProvince();
        if (addrProvince != null) {
            stmt.bindString(7, addrProvince);
        }
        stmt.bindLong(8, entity.getLabelId());
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(9, latitude);
        }
 
        String vendorName = entity.getVendorName();
        if (vendorName != null) {
            stmt.bindString(10, vendorName);
        }
        stmt.bindLong(11, entity.getId());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(12, label);
        }
 
        String addrCity = entity.getAddrCity();
        if (addrCity != null) {
            stmt.bindString(13, addrCity);
        }
 
        String addrDistrict = entity.getAddrDistrict();
        if (addrDistrict != null) {
            stmt.bindString(14, addrDistrict);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(15, longitude);
        }
 
        String dsc = entity.getDsc();
        if (dsc != null) {
            stmt.bindString(16, dsc);
        }
        stmt.bindLong(17, entity.getBgmId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block of columns. A NULL there yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Draft readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is 0 for a plain query.
        // Each value is read at offset plus its ordinal and passed to the Draft constructor in
        // that order, with isNull checks only for nullable columns.
        Draft entity = new Draft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coverPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoPath
            cursor.getInt(offset + 3), // duration
            cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addrDetails
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // addrProvince
            cursor.getLong(offset + 7), // labelId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // latitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vendorName
            cursor.getLong(offset + 10), // id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // label
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addrCity
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // addrDistrict
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // longitude
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dsc
            cursor.getLong(offset + 16) // bgmId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Draft entity, int offset) {
        // Refreshes an existing Draft in place, using the same positions as the constructor form
        // and overwriting every field, the key included.
        entity.setDId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoverPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDuration(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setAddrDetails(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddrProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLabelId(cursor.getLong(offset + 7));
        entity.setLatitude(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVendorName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setId(cursor.getLong(offset + 10));
        entity.setLabel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddrCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddrDistrict(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLongitude(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDsc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBgmId(cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Draft entity, long rowId) {
        // In an INTEGER PRIMARY KEY table the insert's rowid is the _id value, so it is copied
        // into the entity and returned as its key. For example, a first insert with rowId 1 leaves
        // getDId() equal to 1.
        entity.setDId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Draft entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Draft entity) {
        // Unlike getKey, this calls a method on the entity, so the entity must not be null. A
        // draft whose dId is still null counts as not yet stored.
        return entity.getDId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the AbstractDao base that Draft entities are updatable.
        return true;
    }
    
}
