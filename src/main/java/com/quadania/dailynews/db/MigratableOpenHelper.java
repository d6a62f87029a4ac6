/*
 * Opens the greenDAO database under a given name. On a schema upgrade it passes the DailyIncome
 * table to MigrationHelper instead of relying on the default upgrade behaviour.
 */
package com.quadania.dailynews.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quadania.dailynews.gen.DailyIncomeDao;
import com.quadania.dailynews.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Description:升级数据库
 */
public class MigratableOpenHelper extends DaoMaster.OpenHelper {
    public MigratableOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
        // Migration runs only when the version rises. Equal or lower versions log the values and
        // change nothing.
        if(oldVersion < newVersion){
            Log.i("version", oldVersion + "---先前和更新之后的版本---" + newVersion);
            MigrationHelper.getInstance().migrate(db, DailyIncomeDao.class);
        }
    }
}
