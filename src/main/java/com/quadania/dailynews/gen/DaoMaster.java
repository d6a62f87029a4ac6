package com.quadania.dailynews.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 2 (one table, DAILY_INCOME): creates and drops the tables and opens
 * sessions. Raising SCHEMA_VERSION makes the open helper's onUpgrade run.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Existing installs with a lower version run onUpgrade once on the next open; new installs run
     * onCreate at this version.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DailyIncomeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DailyIncomeDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DailyIncomeDao.class);
    }

    public DaoSession newSession() {
        // Session scope: within one session, the same row loaded twice is the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on a new database; subclasses decide what an upgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The helper always opens at SCHEMA_VERSION, which is what makes SQLite call onCreate
            // or onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because onCreate runs only on a new, empty database.
            createAllTables(db, false);
        }
    }
}
