/*
 * Checks that DaoManager sums each day's saved income at two decimals, adds it to the balance and
 * total preferences, skips non-numeric input and resets on clear. It also checks that a version 1
 * database keeps its row after an upgrade.
 */
package com.quadania.dailynews;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lcodecore.base.utils.SPUtils;
import com.lcodecore.base.utils.TimeUtils;
import com.quadania.dailynews.db.DaoManager;
import com.quadania.dailynews.gen.DaoMaster;

import org.junit.Test;


import static org.junit.Assert.assertEquals;

public class IncomeRecordsTest extends AppTestBase {

    /**
     * Reads a string preference from the app's shared preferences.
     */
    static String sp(String key) {
        return SPUtils.getString(App.instance, key);
    }

    @Test
    public void savePerDayWithTwoDecimalsSkipsNonNumbersAndClears() {
        DaoManager d = DaoManager.getInstance();
        // Seeding the balance at 1 shows that saveIncome adds to the stored balance rather than
        // replacing it.
        SPUtils.putString(App.instance, "income_balance", "1");
        d.saveIncome("0.5");
        // 0.245 counts as 0.25, so the day's total is 0.5 + 0.25 = 0.75, and "abc" adds nothing.
        d.saveIncome("0.245");
        d.saveIncome("abc");
        assertEquals("0.75", d.getIncomeByDay());
        assertEquals("1.75", sp("income_balance"));
        assertEquals("0.75", sp("income_all"));
        d.clearData();
        assertEquals("0", d.getIncomeByDay());
    }

    @Test
    public void upgradeFromVersionOneKeepsRows() throws Exception {
        // The database is closed before its file is deleted and rebuilt by hand.
        closeDatabase();
        App.instance.deleteDatabase("DailyNews_db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.instance.getDatabasePath("DailyNews_db"), null);
        // v1 had a NOT NULL NOTE column: saving into an unmigrated table would fail
        old.execSQL("CREATE TABLE DAILY_INCOME (_id INTEGER PRIMARY KEY, AMOUNT TEXT, NOTE TEXT NOT NULL)");
        // The row id is today's short date string, so getIncomeByDay reads this row as today's
        // record.
        old.execSQL("INSERT INTO DAILY_INCOME VALUES (" + TimeUtils.getStringDateShort() + ", '1.25', 'x')");
        old.setVersion(1);
        old.close();
        // Reopening at version 1 makes setup migrate the table, keeping the 1.25 row.
        DaoManager.setupDataBase(App.instance);
        assertEquals("1.25", DaoManager.getInstance().getIncomeByDay());
        DaoManager.getInstance().saveIncome("0.5");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(App.instance.getDatabasePath("DailyNews_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        // After the upgrade, saving 0.5 adds to the kept row: 1.25 + 0.5 = 1.75.
        assertEquals("1.75", DatabaseUtils.stringForQuery(db, "SELECT AMOUNT FROM DAILY_INCOME", null));
        db.close();
    }
}
