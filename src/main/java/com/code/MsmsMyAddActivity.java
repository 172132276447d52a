/*
 * Lets the user write and store their own texts, and lists them newest first from the mysmsadd
 * table under category 200. The save button and the keyboard Done action run the same steps. They
 * skip empty input, take the next id after the current maximum and insert the text as a bound
 * argument. Then they clear the field, read the list back into smsItems and notify the adapter.
 * Texts are shown straight from the matn column rather than looked up in a resource array.
 */
package com.code;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.doubleeaglesoft.kordishsongstext.R;

import java.util.ArrayList;

public class MsmsMyAddActivity extends Activity  {
	SharedPreferences prefs;

	private ListView listView;
	ArrayAdapter<SmsEntry> adapter;
	ArrayList<SmsEntry> smsItems;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_add_sms);

			prefs = this.getSharedPreferences(getString(R.string.pref_settings),Context.MODE_PRIVATE);



			listView = findViewById(R.id.activity_mylist_listview);

			smsItems = new ArrayList<SmsEntry>();
			// Reads the stored text together with the flags; only non-deleted rows of category 200
			// are shown.
			Cursor Cr=DatabaseHolder.getDatabase().rawQuery("SELECT _id, matn , cat_id , liked , deleted , sended , shared  , ready FROM mysmsadd where cat_id=200 and deleted!=1  order by _id desc " , null);			
			if (Cr != null) {
				Cr.moveToFirst();
			   if(Cr.getCount()>0){
					   do {
						    smsItems.add(new SmsEntry(Cr.getInt(0) , Cr.getString(1) ,Cr.getInt(2),Cr.getInt(3),Cr.getInt(4),Cr.getInt(5),Cr.getInt(6),Cr.getInt(7)));
					   } while (Cr.moveToNext());
				   }
				   else{
					   // With no own texts yet, the list gets one placeholder entry with id -66
					   // and category 1000.
					   smsItems.add(new SmsEntry(-66 ,getString(R.string.noaddedsms)  ,1000,0,0,0,0,0));
				   }
			 
				// The close sits inside the null check, so a null cursor is simply skipped.
				Cr.close();
			}
			
			
			
			   adapter = new SmsListAdapter(this,R.layout.list_row_sms,smsItems);
					listView.setAdapter(adapter);

					listView.setFastScrollEnabled(true);
					

			Button btn_b = findViewById(R.id.btn_save);
			btn_b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					try {
						
						// Input made only of spaces passes this check, since only isEmpty is
						// tested.
						if (!((EditText) findViewById(R.id.editText1)).getText().toString().isEmpty()) {
							
							
							   // An aggregate max() always returns exactly one row, NULL while there
							   // is no own text yet, so 60000 is the first id, above every mysms id
							   // that the row buttons write to; it is also used when the query throws.
							   int user_id = 60000;

							try {
								// For example, with ids 60000 to 60004 stored, max is 60004 and
								// the new text gets 60005.
								Cursor Cr=DatabaseHolder.getDatabase().rawQuery("SELECT max(_id) FROM mysmsadd where cat_id=200" , null);			
								if (Cr != null) {
									Cr.moveToFirst();

									   if(Cr.getCount()>=1 && !Cr.isNull(0)){
							    user_id = Cr.getInt(0) + 1;
									   }
									Cr.close();
								}
							} catch (Exception e) {
							
						}
							// The text goes in as a bound ? argument, so quotes in it are stored
							// as written; only the id is joined into the statement.
							DatabaseHolder.getDatabase().execSQL("INSERT INTO mysmsadd (_id, matn , cat_id , liked , deleted , sended , shared  , ready ) VALUES ( " + user_id + "," + "?" + " , 200 , 0 , 0 , 0 , 0 , 0 );", new Object[]{((EditText) findViewById(R.id.editText1)).getText().toString()});
							
							
							ToastUtils.showToast(getApplicationContext(), R.string.toastsavesms);

							((EditText) findViewById(R.id.editText1)).setText("");

							// smsItems is cleared only when rows come back, and after the insert
							// there is at least one, so the placeholder entry is replaced.
							Cursor Cr = DatabaseHolder.getDatabase().rawQuery("SELECT _id, matn , cat_id , liked , deleted , sended , shared  , ready FROM mysmsadd where cat_id=200 and deleted!=1  order by _id desc " , null);
							if (Cr != null) {
								Cr.moveToFirst();
								   if(Cr.getCount()>0){
										smsItems.clear();
										   do {
										 	 smsItems.add(new SmsEntry(Cr.getInt(0) , Cr.getString(1) ,Cr.getInt(2),Cr.getInt(3),Cr.getInt(4),Cr.getInt(5),Cr.getInt(6),Cr.getInt(7)));
										   } while (Cr.moveToNext());
								   }
								   else{
									   smsItems.add(new SmsEntry(-66 ,getString(R.string.noaddedsms)  ,1000,0,0,0,0,0));
								   }
								Cr.close();
							}
							// The list is changed in place and the same adapter is notified rather
							// than rebuilt.
							adapter.notifyDataSetChanged();
						} else {
							// Empty input only shows the not-saved toast; nothing is written.
							ToastUtils.showToast(getApplicationContext(), R.string.toastnotsavesms);
						}


					} catch (Exception e) {
						
					}

				}
			});

				((EditText)findViewById(R.id.editText1)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Only the Done action saves; returning true marks it as handled, while
						// other actions return false and get the default editor handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							try {

								if (!((EditText) findViewById(R.id.editText1)).getText().toString().isEmpty()) {
									int user_id = 60000;

									try {
										Cursor Cr=DatabaseHolder.getDatabase().rawQuery("SELECT max(_id) FROM mysmsadd where cat_id=200" , null);
										if (Cr != null) {
											// Here moveToFirst is tested as well, so the count
											// check only runs on a cursor that has a first row.
											if (Cr.moveToFirst()){  if(Cr.getCount()>=1 && !Cr.isNull(0)){
												user_id = Cr.getInt(0) + 1;

											}  }
											Cr.close();
										}
									} catch (Exception e) {

									}
									DatabaseHolder.getDatabase().execSQL("INSERT INTO mysmsadd (_id, matn , cat_id , liked , deleted , sended , shared  , ready ) VALUES ( " + user_id + "," + "?" + " , 200 , 0 , 0 , 0 , 0 , 0 );", new Object[]{((EditText) findViewById(R.id.editText1)).getText().toString()});


									ToastHelper.showToast(getApplicationContext(), R.string.toastsavesms);

									((EditText) findViewById(R.id.editText1)).setText("");

									Cursor Cr = DatabaseHolder.getDatabase().rawQuery("SELECT _id, matn , cat_id , liked , deleted , sended , shared  , ready FROM mysmsadd where cat_id=200 and deleted!=1  order by _id desc " , null);
									if (Cr != null) {
										if (Cr.moveToFirst()){
											if(Cr.getCount()>0){
												smsItems.clear();
												do {
													smsItems.add(new SmsEntry(Cr.getInt(0) , Cr.getString(1) ,Cr.getInt(2),Cr.getInt(3),Cr.getInt(4),Cr.getInt(5),Cr.getInt(6),Cr.getInt(7)));
												} while (Cr.moveToNext());
											}
											else{
												smsItems.add(new SmsEntry(-66 ,getString(R.string.noaddedsms)  ,1000,0,0,0,0,0));
											}
										}else{
											smsItems.add(new SmsEntry(-66 ,getString(R.string.noaddedsms)  ,1000,0,0,0,0,0));

										}


										Cr.close();
									}
									adapter.notifyDataSetChanged();
								} else {
									ToastHelper.showToast(getApplicationContext(), R.string.toastnotsavesms);
								}


							} catch (Exception e) {

							}
							return true;

						}
						return false;
					}
				});
	}
	
	
	@Override
	protected void onResume() {
		
		// The font size preference, defaulting to AppConfig.defaultFontSize, applies to the edit
		// field, the label and the save button on each resume.
		LinearLayout MainParentLayout = findViewById(R.id.MainParentView);
		
		// Unlike the list screens, only the background color is read from preferences here.
		MainParentLayout.setBackgroundColor(prefs.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));
		final Button btn_b = findViewById(R.id.btn_save);

		// The shared typeface goes on the button and the label, and the size preference is applied
		// below.
		btn_b.setTypeface(FontHelper.getTypeface(getApplicationContext()));
		
		final TextView h = findViewById(R.id.textView2);

		h.setTypeface(FontHelper.getTypeface(getApplicationContext()));
		h.setText(h.getText().toString());

		((EditText)findViewById(R.id.editText1)).setTextSize(prefs.getInt("fontsize",AppConfig.defaultFontSize));
		h.setTextSize(prefs.getInt("fontsize",AppConfig.defaultFontSize));

btn_b.setTextSize(prefs.getInt("fontsize",AppConfig.defaultFontSize));

		super.onResume();
	}

}
