/*
 * Binds each SmsEntry to a list row that shows its text and five icon buttons (copy, delete,
 * favorite, send, share), and handles taps on those buttons. getView inflates a row once and
 * caches its child views in a ViewHolder tag. On every bind it redraws each icon from the entry's
 * flags and attaches new click listeners. Share, send, favorite and delete set a flag column of
 * table mysms for the entry's _id through DatabaseHolder, then set the same flag on the in-memory
 * SmsEntry, which the next bind reads. Copy only puts the text on the clipboard.
 */
package com.code;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.doubleeaglesoft.kordishsongstext.R;

import java.util.ArrayList;

public class SmsListAdapter extends ArrayAdapter<SmsEntry> {
	int layout;
	/**
	 * The constructor replaces this initial list with the one handed to the superclass, so both
	 * index the same entries and flag changes made in the listeners are seen on the next bind.
	 */
	ArrayList<SmsEntry> items = new ArrayList<SmsEntry>();
	Context context;
	SharedPreferences prefs;

	public SmsListAdapter(Context context, int layout,
			ArrayList<SmsEntry> items) {
		super(context, layout, items);
		this.layout = layout;
		this.context = context;
		// The preferences file is named by R.string.pref_settings; getView reads its "fontsize"
		// key.
		prefs = context.getSharedPreferences(
				context.getString(R.string.pref_settings), Context.MODE_PRIVATE);
		this.items = items;
	}

	/**
	 * Holds a row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView titleView;
		ImageView copyButton;
		ImageView deleteButton;
		ImageView favoriteButton;
		ImageView sendButton;
		ImageView shareButton;

	}

	/**
	 * position is final because every listener below captures it; a tap acts on
	 * items.get(position) as of the last time this row was bound.
	 */
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder vie;
		View row = convertView;

		if (row == null) {
			// The context given to the constructor must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layout, parent, false);

			vie = new ViewHolder();
			vie.titleView = row.findViewById(R.id.title);
			// Font size is applied only when a row is inflated, so a recycled row keeps the size
			// that was read when it was created.
			vie.titleView.setTextSize(prefs.getInt("fontsize", AppConfig.defaultFontSize));
			vie.copyButton = row.findViewById(R.id.image_1);
			vie.deleteButton = row.findViewById(R.id.image_3);
			vie.favoriteButton = row.findViewById(R.id.image_4);
			vie.sendButton = row.findViewById(R.id.image_5);
			vie.shareButton = row.findViewById(R.id.image_6);

			row.setTag(vie);
		} else {

			vie = (ViewHolder) row.getTag();

		}
		vie.titleView.setText(items.get(position).getText());
		// Every icon is set on each bind, in both states, because a recycled row may still show
		// the highlighted icons of the entry it held before. Copy has no stored flag, so its icon
		// always returns to bg_copy.
		vie.copyButton
				.setImageResource(R.drawable.bg_copy); 
		if (items.get(position).getShared() == 1)
			vie.shareButton
					.setImageResource(R.drawable.bg_share2);
		else
			vie.shareButton
					.setImageResource(R.drawable.bg_share);
		if (items.get(position).getSended() == 1)
			vie.sendButton
					.setImageResource(R.drawable.bg_send2);
		else
			vie.sendButton
					.setImageResource(R.drawable.bg_send);
		if (items.get(position).getLiked() == 1)
			vie.favoriteButton
					.setImageResource(R.drawable.bg_favorite2);
		else
			vie.favoriteButton
					.setImageResource(R.drawable.bg_favorite);
		if (items.get(position).getDeleted() == 1)
			vie.deleteButton
					.setImageResource(R.drawable.bg_delete2); 
		else
			vie.deleteButton
					.setImageResource(R.drawable.bg_delete); 


		// Listeners are replaced on every bind, so a recycled row never keeps a handler tied to
		// its previous position.
		vie.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon turns highlighted before the share starts and stays that way even if it
				// fails. The SmsEntry is marked only after the stored flag, and the next bind draws
				// the icon from it.
				((ImageView) view).setImageResource(R.drawable.bg_share2);
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "sms");
					sendIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							items.get(position).getText());
					context.startActivity(Intent.createChooser(sendIntent,
							" "));
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					// "+1" is unary plus, so the column is set to 1, not incremented; tapping
					// share twice still leaves shared at 1.
					db.execSQL(" update mysms set shared = +1  where _id="
							+ items.get(position).getId() + "  ");
					items.get(position).shared = 1;
				} catch (Exception e) {
				}
			}
		});
		vie.sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_send2);
				SQLiteDatabase db;
				String sql;
				int sdkInt;
				try {
					// If reading SDK_INT throws, the catch block runs the share-chooser path on
					// its own and returns without reaching the version check.
					sdkInt = Build.VERSION.SDK_INT;
				} catch (Exception e) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "sms");
						sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
								items.get(position).getText());
						context.startActivity(Intent.createChooser(sendIntent,
								"SMS"));
						// db and sql are only prepared here; the update runs in the separate try
						// below, so a failed update does not affect the share that already
						// started.
						db = DatabaseHolder.getDatabase();
						sql = " update mysms set sended = +1  where _id="
								+ items.get(position).getId() + "  ";
					} catch (Exception c) {
						// If the chooser cannot start, the method returns before any database
						// write, leaving the icon highlighted but the stored flag unset.
						return;
					}
					try {
						db.execSQL(sql);
						items.get(position).sended = 1;
					} catch (Exception ex) {
					}
					return;
				}
				// Up to API 22 the SMS app is opened directly, newer versions get a share chooser
				try {
					// For example, SDK 22 takes the sms: ACTION_VIEW branch and SDK 23 takes the
					// chooser branch.
					if(sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1){
						Uri uri = Uri.parse("sms:");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.putExtra("sms_body", items.get(position).getText());
						intent.setType("vnd.android-dir/mms-sms");
						context.startActivity(intent);
						db = DatabaseHolder.getDatabase();
						sql = " update mysms set sended = +1  where _id="
								+ items.get(position).getId() + "  ";
						} else	{
							Intent sendIntent = new Intent();
							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("text/plain");
							sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, "sms");
							sendIntent.putExtra(
									android.content.Intent.EXTRA_TEXT,
									items.get(position).getText());
							context.startActivity(Intent
									.createChooser(sendIntent, "SMS"));
							db = DatabaseHolder.getDatabase();
							sql = " update mysms set sended = +1  where _id="
									+ items.get(position).getId() + "  ";

						} 
				} catch (Exception e) {
					// A launch failure on either branch skips the update, just as in the fallback
					// path above.
					return;
				}
				// This is reached only after an intent has started; both branches assign db and
				// sql, so both are set here.
				try {
					db.execSQL(sql);
					items.get(position).sended = 1;
				} catch (Exception e) {
				}
			}
		});
		vie.favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_favorite2);
				try {
					// The favorite toast appears only if the update did not throw. No path in this
					// adapter sets liked back to 0.
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					db.execSQL(" update mysms set liked = +1  where _id="
							+ items.get(position).getId() + "  ");
					items.get(position).liked = 1;
					ToastUtils.showToastIndexed(context, R.string.toast_fav, R.drawable.bg_favorite);
				} catch (Exception f) {
				}
			}
		});
		vie.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_delete2);
				try {
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					// The entry is flagged in the database and in items. It stays in items and on
					// screen.
					db.execSQL(" update mysms set deleted = +1  where _id="
							+ items.get(position).getId() + "  ");
					items.get(position).deleted = 1;
					// The toast comes after both writes, so it appears only when the update
					// succeeded.
					ToastUtils.showToastPositioned(context, R.string.toast_del, R.drawable.bg_delete);
				} catch (Exception f) {
				}
			}
		});
		vie.copyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_copy2);
				try {
					ClipboardManager clipboard = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("label",
							items.get(position).getText());
					clipboard.setPrimaryClip(clip);
					ToastUtils.showToastIndexed(context, R.string.toast_cop, R.drawable.bg_copy);
				} catch (Exception ex) {
				}
			}
		});
		// The row is returned whether it was newly inflated or recycled.
		return row;
	}

}
