/*
 * Lists the stored texts of one category, or of all of them, and lets the user narrow the list by
 * typed text. onCreate wires the adapter to smsItems once; from then on search() empties and
 * refills that same list object and tells the adapter, so the adapter never needs a new list.
 * search() runs on start with an empty field, on the keyboard's search action, and from
 * onSelection after any row action, so the rows always show the flags stored in the database.
 */
package com.code;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.doubleeaglesoft.kordishsongstext.R;

import java.util.ArrayList;

/**
 * Lists the non-deleted mysms texts of the category in the "id" extra (-1000 for every category),
 * newest first, whose text contains what was typed in editText1.
 */
public class MsearchActivity extends Activity implements SelectionListener {
	SharedPreferences prefs;

	private ListView listView;
	SmsListAdapterWithListener adapter;
	ArrayList<SmsEntry> smsItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		// The same preferences file the settings screen writes; it is kept in a field because
		// onResume reads it on every return to this screen.
		prefs = this.getSharedPreferences(getString(R.string.pref_settings), Context.MODE_PRIVATE);

		((TextView) findViewById(R.id.textView1)).setText(getIntent().getStringExtra("title"));
		listView = findViewById(R.id.activity_mylist_listview);
		smsItems = new ArrayList<SmsEntry>();
		// Passing this as the listener routes every row action back to onSelection and so into
		// search().
		adapter = new SmsListAdapterWithListener(this, R.layout.list_row_sms, smsItems, this);
		listView.setAdapter(adapter);

		((EditText) findViewById(R.id.editText1)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled and consumed; any other action returns false
				// and is left to the system.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		// The field is still empty here, and every string contains the empty string, so the first
		// pass lists every matching database row.
		search();
	}

	private void search() {
		String typed = ((EditText) findViewById(R.id.editText1)).getText().toString();
		// A mysms row holds no text of its own: its _id indexes this array, so every _id in mysms
		// must lie within the array's bounds.
		String[] texts = this.getResources().getStringArray(R.array.array_category);
		String catId = String.valueOf(getIntent().getIntExtra("id", -1000));

		smsItems.clear();
		// Both parameters are the same id, so passing -1000 makes the second test true and drops
		// the category filter; for id 2 only rows with cat_id 2 remain.
		Cursor Cr = DatabaseHolder.getDatabase().rawQuery("SELECT _id , cat_id , liked , deleted , sended , shared  , ready FROM mysms where (cat_id=? or ?='-1000') and deleted!=1  order by _id desc ", new String[]{catId, catId});
		while (Cr.moveToNext()) {
			// The match is a plain case-sensitive substring test done after the query, so typing
			// "ood" keeps any text containing those three letters.
			if (texts[Cr.getInt(0)].contains(typed)) {
				smsItems.add(new SmsEntry(Cr.getInt(0), texts[Cr.getInt(0)], Cr.getInt(1), Cr.getInt(2), Cr.getInt(3), Cr.getInt(4), Cr.getInt(5), Cr.getInt(6)));
			}
		}
		Cr.close();
		// A single placeholder row stands in for an empty result, so the list never shows blank.
		if (smsItems.isEmpty()) {
			smsItems.add(new SmsEntry(-66, getString(R.string.nofoundsms), 1000, 0, 0, 0, 0, 0));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every row action lands here, so the list is searched again and shows the stored flags.
	 */
	@Override
	public void onSelection(int id, int img, int interest, String title) {
		search();
	}

	@Override
	protected void onResume() {
		LinearLayout MainLayout = findViewById(R.id.TiTle);
		// Colours are read on every resume, so a change made in settings shows on return; unset
		// keys fall back to the fixed defaults.
		MainLayout.setBackgroundColor(prefs.getInt("ColorBar", Color.parseColor("#FFC74B46")));
		LinearLayout MainParentLayout = findViewById(R.id.MainParentView);
		MainParentLayout.setBackgroundColor(prefs.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));
		final TextView h = findViewById(R.id.textView1);
		h.setTypeface(FontHelper.getTypeface(getApplicationContext()));
		super.onResume();
	}
}
