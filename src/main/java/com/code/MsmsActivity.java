/*
 * Shows the messages of one category, chosen by the "id" extra, as a paged list with a native ad
 * row after each page, and routes category picks to the matching list screen. onCreate loads every
 * non-deleted row of that category from mysms into smsItems once, newest first. loadPage then
 * copies 13 of them at a time into displayItems, which refreshAdapter hands to the RecyclerView
 * adapter. A scroll listener asks for the next page once the last row is visible, and each page
 * load also requests an ad whose reply appends an AD row to the same displayItems list.
 */
package com.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doubleeaglesoft.kordishsongstext.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.CacheSize;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

import java.util.ArrayList;

public class MsmsActivity extends Activity implements SelectionListener {
	private FirebaseAnalytics analytics;
	// for pagination for showing items to the list view
	private  RecyclerView recyclerView;
	private  LinearLayoutManager layoutManager;
	private SmsAdapter adapter;

	/**
	 * Rows handed to the adapter: message rows appended page by page, mixed with ad rows in the
	 * order that ad replies arrive.
	 */
	private ArrayList<SmsMessage> displayItems = new ArrayList<>();
	private boolean loading = false;
	/**
	 * Index of the last page requested; the scroll listener pre-increments it, so page 0 is loaded
	 * only by onCreate.
	 */
	private int pageIndex = 0;
	/**
	 * Set the first time a page runs past the end of smsItems; after that, loadPage returns at
	 * once without refreshing or asking for another ad.
	 */
	public boolean endReached=false;
SharedPreferences prefs;
	/* adds the next 13 messages of the category to the list */
	private void loadPage(int pageIndex) {
		// Page p covers smsItems indices p*13 to p*13+12. With 20 entries, page 1 adds indices 13
		// to 19, reaches index 20, sets endReached and breaks, and still refreshes and requests an
		// ad. Page 2 then starts at index 26, finds endReached set and returns with nothing added.
		int count = 0;
		while (count < 13) {
			int itemIndex = pageIndex*13+count;
			if (itemIndex + 1 <= smsItems.size()) {
				// Each entry is copied field by field into a new ITEM row whose string key is its
				// numeric id.
				SmsMessage message = new SmsMessage(smsItems.get(itemIndex).id+"", smsItems.get(itemIndex).id,smsItems.get(itemIndex).text, smsItems.get(itemIndex).catId,smsItems.get(itemIndex).liked,smsItems.get(itemIndex).deleted,smsItems.get(itemIndex).sended,smsItems.get(itemIndex).shared,smsItems.get(itemIndex).ready,RowType.ITEM);
				displayItems.add(message);
				count++;
			} else {
				if (endReached){
					return;
				}
				endReached=true;
				break;
			}
		}

		loading = false;

		// The adapter is refreshed before the ad request, so the page's rows show at once and any
		// ad row arrives later at the current end of the list.
		refreshAdapter();
		loadAd();
	}

	/**
	 * Requests native ad ids for the zone from the Tapsell SDK; a reply adds one AD row through
	 * addAdItem, while a failure only logs and leaves that page without an ad.
	 */
	private  void loadAd() {
		String adId="YOUR_TAPSELL_ZONE_ID";
		TapsellNativeBannerManager.getAd(this, adId, new AdRequestCallback() {
			@Override
			public void onResponse(String[] responseIds) {
				//Here you will get your ads id.
				addAdItem(responseIds);
			}

			@Override
			public void onFailed(String error) {
				//called when the ad request fails
				Log.e(getClass().getName(), "get ad fail");
			}
		});
	}

	private  void createAdCache() {
		String adId="YOUR_TAPSELL_ZONE_ID";
		TapsellNativeBannerManager.createCache(this, adId, CacheSize.MEDIUM);
	}

	/**
	 * Must run before loadPage, since refreshAdapter uses the recyclerView and adapter that are
	 * created here.
	 */
	private void setupRecycler() {
		recyclerView = findViewById(R.id.rvItems);

		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new SmsAdapter(this,this);
		recyclerView.setAdapter(adapter);

		/* add pagination when scrolling down the list */
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Upward scrolls never trigger a page; only downward or zero-delta scroll events
				// are checked.
				if (dy < 0) {
					//scrolled to UP
				} else {
					/* not scrolled up */
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					if (!loading) {
						// For example, 6 visible rows starting at position 8 of 14 gives 14 >= 14,
						// so the next page loads. totalItemCount counts ad rows too, lists under
						// 13 rows never page, and the >= 0 test rules out the -1 returned when
						// nothing is laid out.
						if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
								&& totalItemCount >= 13) {
							loadPage(++pageIndex);
						}
					}
				}
			}
		});
	}

	/**
	 * The row is keyed by the first returned id and uses fixed numbers and empty text for the
	 * other fields.
	 */
	private void addAdItem(String[] responseIds) {
		/* add the ad as a list row */

		SmsMessage item = new SmsMessage(responseIds[0], 80080080, "",80080080,1,1,1,1,1,RowType.AD);

		displayItems.add(item);
		refreshAdapter();
	}

	/**
	 * Posting defers the update to the main thread after the current scroll callback or ad
	 * response returns; the same displayItems list is passed every time.
	 */
	private void refreshAdapter() {
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				adapter.setItems(displayItems);
			}
		});
	}
	
	/**
	 * Every non-deleted entry of the category, loaded once in onCreate and only read by loadPage.
	 */
	ArrayList<SmsEntry> smsItems;
	@Override
	public void onSelection(int id , int img , int interest , String title) {
		
		try {

				try {
					// Any database error here is swallowed by the inner catch, so the screen
					// switch below still runs.
					Cursor Cr=DatabaseHolder.getDatabase().rawQuery(" SELECT interest FROM category  where _id="  + id  + "  " , null);


					if (Cr != null && Cr.moveToFirst()) {

						// For example, interest 4 is stored as 5. If no category row matches,
						// the update is skipped, the cursor is closed, and navigation still
						// happens.
						int newInterest = Cr.getInt(0)+1 ;

						DatabaseHolder.getDatabase().execSQL(" update category set interest = +" + newInterest + "  where _id="  + id  + "  ");

					}

					try{
						Cr.close();
					}catch(NullPointerException _nullPointer){
					}
				} catch (Exception _er) {
				}

				
				Intent intent;
				// Ids 2000, 3000, 4000, 5000 and 6000 open MsmsFavActivity, MsmsMyAddActivity,
				// MsmsSendedActivity, MsmsSharedActivity and MsmsDeletedActivity; any other id
				// reopens this activity for that category. The interest extra is the caller's
				// value, not the incremented one.
				if (id == 2000 ){
					intent = new Intent(getApplicationContext(), MsmsFavActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);
					
				}
				else if (id == 3000 ){
					intent = new Intent(getApplicationContext(), MsmsMyAddActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);
				}
				else if (id == 4000 ){
					intent = new Intent(getApplicationContext(), MsmsSendedActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);
				}
				else if (id == 5000 ){
					intent = new Intent(getApplicationContext(), MsmsSharedActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);
				}
				else if (id == 6000 ){
					intent = new Intent(getApplicationContext(), MsmsDeletedActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);
				}

				else {
					intent = new Intent(getApplicationContext(), MsmsActivity.class);
					intent.putExtra("img" , img);
					intent.putExtra("id" , id);
					intent.putExtra("interest" , interest);

				}
				intent.putExtra("title" , title);
				startActivity(intent);
				
			
			
			
		} catch (Exception e) {
			
		}

		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_sms);
			prefs = this.getSharedPreferences(getString(R.string.pref_settings),Context.MODE_PRIVATE);
			/* just an array list */

			smsItems = new ArrayList<SmsEntry>();

			String[] texts = this.getResources().getStringArray(R.array.array_category);
			// Category to show; defaults to 1 when the intent carries no id.
			int id = getIntent().getIntExtra("id" , 1);
			int i1 = 0;
			// Only row metadata is read; each row's text is looked up in array_category at its
			// _id, so every _id must be a valid index into that array.
			Cursor Cr=DatabaseHolder.getDatabase().rawQuery("SELECT _id , cat_id , liked , deleted , sended , shared  , ready FROM mysms where cat_id="  + id  + " and deleted!=1 order by _id desc " , null);			
			if (Cr != null) {
				Cr.moveToFirst();

				// On an empty result the count is 0, so the loop body never reads the cursor.
				while (i1 < Cr.getCount()){
					smsItems.add(new SmsEntry(Cr.getInt(0) , texts[Cr.getInt(0)] ,Cr.getInt(1),Cr.getInt(2),Cr.getInt(3),Cr.getInt(4),Cr.getInt(5),Cr.getInt(6)));
					i1++;
					Cr.moveToNext();
				}


			}

			try{
				Cr.close();
			}catch(NullPointerException _nullPointer){
			}


			// Order matters: the cache and the RecyclerView are set up before loadPage(0)
			// refreshes the adapter and requests the first ad.
			createAdCache();
			setupRecycler();

		/* on first load, load the first page of messages */
		loadPage(0);
		FloatingActionButton btn_b = findViewById(R.id.fabSearch);
			btn_b.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Intent s = new Intent(getApplicationContext(), MsearchActivity.class);
						// The search screen gets this screen's own extras, with defaults img 1, id
						// 1 and interest 0, and a null title when none was passed.
						s.putExtra("img" , getIntent().getIntExtra("img", 1));

						s.putExtra("id" , getIntent().getIntExtra("id", 1));
 						s.putExtra("interest" , getIntent().getIntExtra("interest", 0));

 						s.putExtra("title" , getIntent().getStringExtra("title"));

						startActivity(s);
						
					} catch (Exception e) {
						
						
					}
					
					

					try {

						Bundle params = new Bundle();
						params.putString("item_id", "id-search");
						params.putString("item_name", "search");
						params.putString("content_type", "btn");

						// analytics is assigned later in onCreate, but a click can only come after
						// onCreate returns; if getInstance failed, the null call throws and the
						// catch drops the event.
						analytics.logEvent("select_content", params);

					} catch (Exception e) {

					}
				}
			});

		try{
		analytics = FirebaseAnalytics.getInstance(this);
	}catch (Exception e){

		}




		try{
			analytics.setCurrentScreen(MsmsActivity.this, MsmsActivity.class.getSimpleName(), null);
		}catch (Exception e){

		}

	}
	
	
	@Override
	protected void onResume() {
		
		LinearLayout MainLayout = findViewById(R.id.TiTle);

		// Colors are reapplied on every resume so that preference changes show on return, with
		// fixed ARGB defaults when nothing is stored.
		MainLayout.setBackgroundColor(prefs.getInt("ColorBar", Color.parseColor("#FFC74B46")));
		LinearLayout MainParentLayout = findViewById(R.id.MainParentView);

		MainParentLayout.setBackgroundColor(prefs.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));

		final TextView h = findViewById(R.id.textView1);

		h.setTypeface(FontHelper.getTypeface(getApplicationContext()));

		super.onResume();
	}
	
}
