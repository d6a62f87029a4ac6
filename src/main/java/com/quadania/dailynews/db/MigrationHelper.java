package com.quadania.dailynews.db;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps rows across a schema change: each table is copied aside, the tables are dropped and
 * created anew by their DAOs, and the columns both versions share are copied back.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";
    private static final MigrationHelper instance = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        // 1. copy every existing table aside
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + TEMP_SUFFIX;
            // Clears a copy left by an earlier run that stopped before step 3.
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            // A table absent from the old schema gets no copy; step 2 creates it empty and step 3
            // skips it.
            if (tableExists(db, table)) {
                // CREATE ... AS SELECT keeps rows and column names but no keys or constraints,
                // which is all a source of rows needs.
                db.execSQL("CREATE TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
        }
        // 2. drop and create the tables in the new form
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // dropTable(db, true) tolerates a missing table; createTable(db, false) has no IF NOT
            // EXISTS, so the drop must come first.
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
        }
        // 3. copy back the columns present in both forms, then drop the copy
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            // Only tables copied in step 1 have rows to bring back.
            if (!saved.contains(table)) {
                continue;
            }
            String temp = table + TEMP_SUFFIX;
            List<String> oldColumns = columnsOf(db, temp);
            StringBuilder columns = new StringBuilder();
            // Columns come from the new DAO and are kept only if the old table had them: old
            // (DATE, AMOUNT) and new (DATE, AMOUNT, NOTE) copy DATE,AMOUNT and leave NOTE at NULL
            // or its default.
            for (int i = 0; i < config.properties.length; i++) {
                String column = config.properties[i].columnName;
                if (oldColumns.contains(column)) {
                    columns.append(columns.length() > 0 ? "," : "").append(quote(column));
                }
            }
            // With no shared column the rows cannot be restored and the table stays empty; the
            // copy is dropped either way.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + columns + ") SELECT " + columns
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
            Log.i(TAG, "migrated " + table + " (" + columns + ")");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            // COUNT(*) always yields one row; the count decides whether the table exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /**
     * Calls the DAO's generated static createTable/dropTable(Database, boolean).
     */
    private static void callStatic(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // The generated methods are static, so invoke gets null as its target; a missing
            // method stops the migration with a RuntimeException.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException("Cannot call " + daoClass.getSimpleName() + "." + method, e);
        }
    }

    private static String quote(String identifier) {
        // Double quotes mark an SQL identifier, and an inner quote is doubled: a"b becomes "a""b".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}
