/*
 * Maps DailyIncome objects to the DAILY_INCOME SQLite table for greenDAO. The static methods
 * create or drop the table, the two bindValues methods write an entity into an insert or update
 * statement, and readKey and readEntity turn a cursor row back into a key or an object. The date
 * field is also the primary key, stored in the _id column, so greenDAO identifies and updates rows
 * by it. Property ordinals 0 and 1, cursor offsets +0 and +1 and bind indices 1 and 2 must stay in
 * step.
 */
package com.quadania.dailynews.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadania.dailynews.bean.DailyIncome;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DailyIncomeDao extends AbstractDao<DailyIncome, Long> {

    public static final String TABLENAME = "DAILY_INCOME";

    /**
     * Properties of entity DailyIncome.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag make date the entity key; it is stored in _id,
         * not in a column of its own.
         */
        public final static Property Date = new Property(0, Long.class, "date", true, "_id");
        public final static Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
    }


    public DailyIncomeDao(DaoConfig config) {
        super(config);
    }
    
    public DailyIncomeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a row inserted
        // with no date gets an automatically assigned value.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_INCOME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: date
                "\"AMOUNT\" TEXT);"); // 1: amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_INCOME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyIncome entity) {
        // Statements are reused across entities, so bindings are cleared first; a null field is
        // then not bound and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(1, date);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(2, amount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyIncome entity) {
        stmt.clearBindings();
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(1, date);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(2, amount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because the key column is first in this entity's row
        // layout.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyIncome readEntity(Cursor cursor, int offset) {
        DailyIncome entity = new DailyIncome( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // date
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // amount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyIncome entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DailyIncome entity, long rowId) {
        // Copies the rowid SQLite assigned back into the key; for example, an entity inserted with
        // a null date that lands as row 7 ends up with date 7.
        entity.setDate(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DailyIncome entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyIncome entity) {
        // Requires a non-null entity, unlike getKey; a null date reports that the entity has no
        // key.
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for this entity type.
        return true;
    }
    
}
