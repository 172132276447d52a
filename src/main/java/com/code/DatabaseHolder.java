/*
 * Keeps one process-wide SQLite database handle. init stores the application context and opens the
 * database. openDatabase creates it lazily, then runs three SQL statements read from string
 * resources. getDatabase returns whatever handle is held, which is null until an open has assigned
 * it.
 */
package com.code;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.doubleeaglesoft.kordishsongstext.R;

class DatabaseHolder {

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    private static SQLiteDatabase database;
    private static Context appContext;

    public static SQLiteDatabase  openDatabase() {
    	// Without a stored context nothing is opened, and the current field (possibly null) is
    	// returned.
    	if (appContext != null) {
            if (database == null) {
                try {
                    database = appContext.openOrCreateDatabase(appContext.getString(R.string.db_app_name), Context.MODE_PRIVATE, null);
                    database.execSQL(appContext.getString( R.string.dbtab12));
                    database.execSQL(appContext.getString( R.string.dbtab22));
                    database.execSQL(appContext.getString( R.string.dbtab2));
                } catch (Exception ex) {
                    // Any failure returns null. If the failure came after openOrCreateDatabase
                    // succeeded, the field is already set, so a later call returns that handle
                    // without rerunning the statements.
                    return null;
                }
            }
        }
        return database;
    }

    /**
     * The context is kept in a static field for the whole process, so callers pass the application
     * context.
     */
    public static void init(Context applicationContext) {

        appContext = applicationContext;
        openDatabase();
    }
}
