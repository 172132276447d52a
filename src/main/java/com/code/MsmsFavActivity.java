/*
 * Lists favorite messages, those liked and not deleted, across all categories and newest first, in
 * a ListView backed by SmsListAdapter. onCreate fills smsItems once from mysms and puts in a
 * single placeholder entry with id -66 and category 1000 when nothing is liked. The search button
 * opens the search screen over all messages, and onResume reapplies the stored colors and title
 * font.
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

public class MsmsFavActivity extends Activity  {
	SharedPreferences prefs;

	private ListView listView;
	ArrayAdapter<SmsEntry> adapter;
	ArrayList<SmsEntry> smsItems;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_sms_ad);
			prefs = this.getSharedPreferences(getString(R.string.pref_settings),Context.MODE_PRIVATE);

		listView = findViewById(R.id.activity_mylist_listview);
			listView.setFastScrollEnabled(true);

		String[] texts = this.getResources().getStringArray(R.array.array_category);

		smsItems = new ArrayList<SmsEntry>();
			// deleted!=1 keeps a liked message off this list once it is deleted; each row's text
			// comes from array_category at its _id.
			Cursor Cr=DatabaseHolder.getDatabase().rawQuery("SELECT _id , cat_id , liked , deleted , sended , shared  , ready FROM mysms where liked=1 and deleted!=1  order by _id desc " , null);			
			if (Cr != null) {
				Cr.moveToFirst();

				   // Rows are only read after a positive count, so the do-while never touches a
				   // cursor with no first row.
				   if(Cr.getCount()>0){
					   do {
						    smsItems.add(new SmsEntry(Cr.getInt(0) , texts[Cr.getInt(0)] ,Cr.getInt(1),Cr.getInt(2),Cr.getInt(3),Cr.getInt(4),Cr.getInt(5),Cr.getInt(6)));

					   } while (Cr.moveToNext());
				   }
				   else{
					   // With no favorites, the list shows one placeholder row with the
					   // noselecetsms text instead of being empty.
					   smsItems.add(new SmsEntry(-66 ,getString(R.string.noselecetsms)  ,1000,0,0,0,0,0));
				   }
			 

			}

			try{
				Cr.close();
			}catch(NullPointerException _nullPointer){
			}


			// Built once; no later code in this class queries again, so changes show only when the
			// activity is created anew.
			adapter = new SmsListAdapter(this,R.layout.list_row_sms,smsItems);
					listView.setAdapter(adapter);
					
					FloatingActionButton btn_b = findViewById(R.id.fabSearch);
			btn_b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Intent s = new Intent(getApplicationContext(), MsearchActivity.class);
						// Search opens with fixed extras, id -1000 and title all, not this
						// screen's own values.
						s.putExtra("img" , 300);
						s.putExtra("id" , -1000);
 						s.putExtra("interest" , 0);
 						s.putExtra("title" , "all");

						startActivity(s);
						
					} catch (Exception e) {
						
						
					}
				}
			});
	}
	
	
	@Override
	protected void onResume() {
		
		LinearLayout MainLayout = findViewById(R.id.TiTle);

		// Restyled on every resume from the shared preferences, falling back to fixed ARGB colors.
		MainLayout.setBackgroundColor(prefs.getInt("ColorBar", Color.parseColor("#FFC74B46")));
		LinearLayout MainParentLayout = findViewById(R.id.MainParentView);
		
		MainParentLayout.setBackgroundColor(prefs.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));
		final TextView h = findViewById(R.id.textView1);

		h.setTypeface(FontHelper.getTypeface(getApplicationContext()));
		super.onResume();
	}
	
}
