package com.code;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Shared by the tests: a fresh database for each test, and reading one value back from it. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric keeps static fields from test to test but not the database behind them, so the
     * handle is dropped and opened again the way application_application opens it.
     */
    static void freshDatabase() throws Exception {
        Field database = DatabaseHolder.class.getDeclaredField("database");
        database.setAccessible(true);
        SQLiteDatabase stale = (SQLiteDatabase) database.get(null);
        if (stale != null && stale.isOpen()) stale.close();
        database.set(null, null);
        DatabaseHolder.init(RuntimeEnvironment.getApplication());
    }

    static int queryInt(String sql, String... args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
