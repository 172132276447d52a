/*
 * Binds each SmsEntry to a list row that shows its text in the stored font size and typeface, with
 * copy, delete, favorite, send and share icons. getView inflates a row once, caches its child
 * views in a ViewHolder tag, and on every bind redraws each icon from the entry's flags and
 * attaches new click listeners. Share, send, favorite and delete set a flag column of table mysms
 * for the entry's _id through DatabaseHolder. None of them changes the in-memory SmsEntry. Every
 * click handler, on every path, ends by calling the SelectionListener given to the constructor
 * with 1, 1, 1 and null.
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

public class SmsListAdapterWithListener extends ArrayAdapter<SmsEntry> {
	int layout;
	/**
	 * The constructor replaces this initial list with the one passed to the superclass, so both
	 * index the same entries.
	 */
	ArrayList<SmsEntry> items = new ArrayList<SmsEntry>();
	Context context;
	SharedPreferences prefs;
	/**
	 * Called exactly once per tap on any of the five buttons, whether or not the action succeeded.
	 * The constructor does not check it for null.
	 */
	private SelectionListener listener; 


	public SmsListAdapterWithListener(Context context, int layout,
			ArrayList<SmsEntry> items,SelectionListener listener) {
		super(context, layout, items);
		this.layout = layout;
		this.context = context;
		prefs = context.getSharedPreferences(
				context.getString(R.string.pref_settings), Context.MODE_PRIVATE);
		this.items = items;
		this.listener = listener;
	}

	static class ViewHolder {
		TextView titleView;
		ImageView copyButton;
		ImageView deleteButton;
		ImageView favoriteButton;
		ImageView sendButton;
		ImageView shareButton;

	}

	/**
	 * position is final because every listener captures it; a tap acts on items.get(position) as
	 * of this row's last bind.
	 */
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder vie;
		View row = convertView;

		if (row == null) {
			// The context must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layout, parent, false);

			vie = new ViewHolder();
			vie.titleView = row.findViewById(R.id.title);
			// Font size and typeface are applied only at inflation, so a recycled row keeps the
			// values read when it was created.
			vie.titleView.setTextSize(prefs.getInt("fontsize", AppConfig.defaultFontSize));
			vie.titleView.setTypeface(FontHelper.getTypeface(context));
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
		// another entry's highlighted icons; copy always returns to bg_copy.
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
				((ImageView) view).setImageResource(R.drawable.bg_share2);
				try {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,
							context.getString(R.string.app_name));
					sendIntent.putExtra(Intent.EXTRA_TEXT,
							items.get(position).getText());
					context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.sendwith) ));
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					// "+1" is unary plus, so shared is set to 1, not incremented. The entry's own
					// shared field is left as it was, so the icon drawn on a later bind comes from
					// whatever the list holds then.
					db.execSQL(" update mysms set shared = +1  where _id="
							+ items.get(position).getId() + "  ");
				} catch (Exception e) {
				}
				// This runs after the try, so it also runs when the chooser or the update threw.
				listener.onSelection(1, 1, 1, null);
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
					// If reading SDK_INT throws, the catch block runs the share-chooser path alone
					// and returns without reaching the version check.
					sdkInt = Build.VERSION.SDK_INT;
				} catch (Exception e) {
					try {
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT,
								context.getString(R.string.app_name) );
						sendIntent.putExtra(Intent.EXTRA_TEXT,
								items.get(position).getText());
						context.startActivity(Intent.createChooser(sendIntent,
								context.getString(R.string.sendsmswith)));
						db = DatabaseHolder.getDatabase();
						sql = " update mysms set sended = +1  where _id="
								+ items.get(position).getId() + "  ";
					} catch (Exception c) {
						// A chooser that fails to start still triggers the callback, but no
						// database write happens.
						listener.onSelection(1, 1, 1, null);
						return;
					}
					try {
						// The update runs in its own try, so a failed write still reaches the
						// callback below.
						db.execSQL(sql);
					} catch (Exception ex) {
					}
					listener.onSelection(1, 1, 1, null);
					return;
				}
				// Up to API 22 the SMS app is opened directly, newer versions get a share chooser
				try {
					// For example, SDK 22 opens the sms: ACTION_VIEW intent and SDK 23 shows the
					// chooser.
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
							sendIntent.putExtra(Intent.EXTRA_SUBJECT,
									context.getString(R.string.app_name) );
							sendIntent.putExtra(
									Intent.EXTRA_TEXT,
									items.get(position).getText());

							context.startActivity(Intent
									.createChooser(sendIntent,
											context.getString(R.string.sendsmswith)));
							db = DatabaseHolder.getDatabase();
							sql = " update mysms set sended = +1  where _id="
									+ items.get(position).getId() + "  ";

						} 
				} catch (Exception e) {
					// A launch failure on either branch skips the update but still calls the
					// listener before returning.
					listener.onSelection(1, 1, 1, null);
					return;
				}
				// Reached only after an intent started; both branches assign db and sql before
				// this point.
				try {
					db.execSQL(sql);
				} catch (Exception e) {
				}
				listener.onSelection(1, 1, 1, null);
			}
		});

		vie.favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_favorite2);
				try {
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					db.execSQL(" update mysms set liked = +1  where _id="
							+ items.get(position).getId() + "  ");
					// The toast appears only if the update did not throw; the listener call after
					// the try runs either way.
					ToastUtils.showToastIndexed(context, R.string.toast_fav, R.drawable.bg_favorite);
				} catch (Exception f) {
				}
				listener.onSelection(1, 1, 1, null);
			}
		});
		vie.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) view).setImageResource(R.drawable.bg_delete2);
				try {
					SQLiteDatabase db = DatabaseHolder.getDatabase();
					db.execSQL(" update mysms set deleted = +1  where _id="
							+ items.get(position).getId() + "  ");
					// The entry stays in items and its deleted field is unchanged; only the stored
					// column becomes 1.
					ToastUtils.showToastPositioned(context, R.string.toast_del, R.drawable.bg_delete);
				} catch (Exception f) {
				}
				listener.onSelection(1, 1, 1, null);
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
				// Copy writes nothing to the database, yet it still calls the listener with the
				// same arguments as the other buttons.
				listener.onSelection(1, 1, 1, null);
			}
		});
		// The row is returned whether it was newly inflated or recycled.
		return row;
	}

}
