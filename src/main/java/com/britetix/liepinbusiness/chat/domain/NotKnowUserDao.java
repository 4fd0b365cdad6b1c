/*
 * Maps NotKnowUser to NOT_KNOW_USER, with _id as INTEGER PRIMARY KEY in column 0 and HXNAME as
 * TEXT in column 1, positions every bind and read relies on. bindValues fills insert statements,
 * readEntity builds or refills an object from a cursor, and updateKeyAfterInsert writes the new
 * row id back. Null fields stay unbound, so they are stored as NULL and read back as null.
 */
package com.britetix.liepinbusiness.chat.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "NOT_KNOW_USER".
 */
public class NotKnowUserDao extends AbstractDao<NotKnowUser, Long> {

    public static final String TABLENAME = "NOT_KNOW_USER";

    /**
     * Properties of entity NotKnowUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match bind index 1 and cursor offset + 0; the true flag marks the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hxname = new Property(1, String.class, "hxname", false, "HXNAME");
    }


    public NotKnowUserDao(DaoConfig config) {
        super(config);
    }

    public NotKnowUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOT_KNOW_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HXNAME\" TEXT);"); // 1: hxname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOT_KNOW_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotKnowUser entity) {
        // Clearing first matters for a reused statement: a null field skipped below would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1; leaving id unbound lets SQLite assign the next row id to
            // the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        String hxname = entity.getHxname();
        if (hxname != null) {
            stmt.bindString(2, hxname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotKnowUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hxname = entity.getHxname();
        if (hxname != null) {
            stmt.bindString(2, hxname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, e.g. offset 0 reads _id from column 0 and
        // HXNAME from column 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotKnowUser readEntity(Cursor cursor, int offset) {
        NotKnowUser entity = new NotKnowUser( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // hxname
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotKnowUser entity, int offset) {
        // Overwrites both fields, so a NULL column resets the field to null instead of keeping its
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHxname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotKnowUser entity, long rowId) {
        // Storing rowId in the entity lets a later update or delete of the same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotKnowUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotKnowUser entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
