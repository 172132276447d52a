package com.code;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.widget.ListView;

import com.doubleeaglesoft.kordishsongstext.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Shared by the tests: a fresh database for each test, and reading back what it and the lists hold. */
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

    /** The texts of the entries that a list screen's ListView holds. */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.activity_mylist_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((SmsEntry) list.getAdapter().getItem(i)).getText());
        }
        return rows;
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
