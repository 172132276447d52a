/*
 * Shows a list of mysms rows that have sended=1 and are not deleted, newest _id first, through
 * SmsListAdapter. onCreate queries the shared DatabaseHolder database, so the application must
 * have opened it before this screen starts. When no row matches, a single placeholder entry with
 * the nosendedsms text is listed. A floating button opens MsearchActivity with fixed extras.
 * onResume recolors the title bar and background from preferences and applies FontHelper's
 * typeface to the title.
 */
package com.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.doubleeaglesoft.kordishsongstext.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class MsmsSendedActivity extends Activity {
	/**
	 * Set in onCreate and read in onResume, which the lifecycle always runs after onCreate.
	 */
	SharedPreferences p;
	ArrayAdapter<SmsEntry> adapter;
	ArrayList<SmsEntry> items;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sms_ad);
		p = getSharedPreferences(getString(R.string.pref_settings),
				Context.MODE_PRIVATE);
		listView = findViewById(R.id.activity_mylist_listview);
		final String[] texts = getResources().getStringArray(R.array.array_category);
		items = new ArrayList<SmsEntry>();
		// The columns are selected in the order _id, cat_id, liked, deleted, sended, shared,
		// ready, and the loop below reads them by those indexes 0 to 6.
		Cursor msmsCur = DatabaseHolder.getDatabase().rawQuery(
				"SELECT " + "_id" + " , " + "cat_id" + " , " + "liked" + " , "
						+ "deleted" + " , " + "sended" + " , " + "shared"
						+ "  , ready" + " FROM " + "mysms" + " where "
						+ "sended" + "=1 and deleted!=1  order by _id desc ", null);
		if (msmsCur != null) {
			// The cursor is positioned before the count is checked, so the do-while reads the
			// first row without advancing past it.
			msmsCur.moveToFirst();
			if (msmsCur.getCount() > 0) {
				do {
					// The displayed text is the array_category entry at index _id, so each
					// matching row's _id must be a valid index into that array.
					items.add(new SmsEntry(msmsCur.getInt(0), texts[msmsCur
							.getInt(0)], msmsCur.getInt(1), msmsCur.getInt(2),
							msmsCur.getInt(3), msmsCur.getInt(4), msmsCur
									.getInt(5), msmsCur.getInt(6)));
				} while (msmsCur.moveToNext());
			} else {
				// The placeholder uses id -66 and fixed values in place of database columns.
				items.add(new SmsEntry(-66, getString(R.string.nosendedsms), 1000, 0,
						0, 0, 0, 0));
			}
		}
		// The catch covers the case where the cursor was null and the block above was skipped.
		try {
			msmsCur.close();
		} catch (NullPointerException ex) {

		}
		adapter = new SmsListAdapter(this, R.layout.list_row_sms, items);
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		FloatingActionButton btSearch = findViewById(R.id.fabSearch);
		btSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					Intent i = new Intent(getApplicationContext(),
							MsearchActivity.class);
					// These are the same fixed extras that the shared-messages screen sends.
					i.putExtra("img", 300);
					i.putExtra("id", -1000);
					i.putExtra("interest", 0);
					i.putExtra("title", "all");
					startActivity(i);
				} catch (Exception ex) {

				}
			}
		});
	}

	@Override
	protected void onResume() {
		LinearLayout MainLayout = findViewById(R.id.TiTle);
		// The stored colour is used if present; otherwise the default ARGB value applies.
		MainLayout.setBackgroundColor(p.getInt("ColorBar", Color.parseColor("#FFC74B46")));
		LinearLayout MainParentLayout = findViewById(R.id.MainParentView);
		MainParentLayout.setBackgroundColor(p.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));
		TextView txttitle = findViewById(R.id.textView1);
		// getTypeface returns FontHelper's cached typeface, so a font changed elsewhere shows here
		// only after that cache has been reloaded.
		txttitle.setTypeface(FontHelper.getTypeface(getApplicationContext()));
		super.onResume();
		
	}






}
