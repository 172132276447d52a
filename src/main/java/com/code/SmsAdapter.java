/*
 * Feeds a RecyclerView with a list of SmsMessage items, rendering each one either as a text row or
 * as a native ad slot. setItems refills the backing list and redraws everything. getItemViewType
 * maps each item's folder field to view type 0 or 1, and onCreateViewHolder and onBindViewHolder
 * use that type to pick and bind the holder class. Text rows show the message in the saved font
 * size and typeface, with share, send, favorite, delete and copy buttons. Share, send, favorite
 * and delete also write a flag to the mysms table and the in-memory item. Every button logs an
 * analytics event and calls the SelectionListener; both holders are inner classes reading the
 * adapter's items, context and prefs.
 */
package com.code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.doubleeaglesoft.kordishsongstext.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * View types are plain ints: 0 for items whose folder equals RowType.ITEM, 1 for every other item.
 */
public class SmsAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor replaces this null with an ArrayList that is never swapped out; setItems
     * clears and refills that same instance, so holders reading items always see the current
     * contents.
     */
    private List<SmsMessage> items = null;
    /**
     * Settings preferences, read on every text-row bind for the "fontsize" key.
     */
    SharedPreferences prefs;
    private SelectionListener listener;
    /**
     * Stays null if FirebaseAnalytics.getInstance throws below; each logEvent call sits in its own
     * try block, so clicks still reach the listener.
     */
    private FirebaseAnalytics analytics;

    public SmsAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
       
        prefs = context.getSharedPreferences(context.getString(R.string.pref_settings), Context.MODE_PRIVATE);
        this.listener = listener;
        // A failure here is swallowed so the adapter can still be constructed without analytics.
        try {
            // Obtain the FirebaseAnalytics instance.
            analytics = FirebaseAnalytics.getInstance(context);
        }
        catch (Exception e){

        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list, otherwise the number of items copied in by the last setItems
        // call.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
       
        // Any folder value other than RowType.ITEM yields 1, which makes onCreateViewHolder build
        // an AdViewHolder for that position.
        if (items.get(position).folder == RowType.ITEM) return 0;

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // The casts depend on onCreateViewHolder having built the holder for the same type, and
        // getItemViewType only ever returns 0 or 1.
        if (getItemViewType(position) == 0)
            ((SmsViewHolder) holder).bind(position);
        else if (getItemViewType(position) == 1)
            ((AdViewHolder) holder).bind(position);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

         // Type 1 inflates the ad container layout; any other type, in practice 0, inflates the
         // text row with the adapter's listener.
         if (viewType == 1) {
            final View layout = inflater.inflate(R.layout.list_ad_item, parent, false);
            return new AdViewHolder(layout, context);
        } else {
            final View layout = inflater.inflate(R.layout.list_row_sms, parent, false);
            return new SmsViewHolder(layout, listener);
        }
    }

    /**
     * Copies newItems into the existing list rather than keeping the caller's reference, so later
     * edits to the caller's list do not reach the adapter. notifyDataSetChanged redraws all rows
     * because no per-item change is computed.
     */
    public void setItems(List<SmsMessage> newItems) {

        items.clear();
        items.addAll(newItems);
        
        notifyDataSetChanged();
    }


    /**
     * One text row. bind attaches fresh click listeners to all five buttons on every call, so a
     * recycled view always acts on its newest position.
     */
    public class SmsViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        AppCompatTextView title;
        SelectionListener listener;
        ImageView copyButton;
        ImageView deleteButton;
        ImageView favoriteButton;
        ImageView sendButton;
        ImageView shareButton;

        SmsViewHolder(final View itemView, SelectionListener listener) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.listener = listener;
            this.copyButton = itemView.findViewById(R.id.image_1);
            this.deleteButton = itemView.findViewById(R.id.image_3);
            this.favoriteButton = itemView.findViewById(R.id.image_4);
            this.sendButton = itemView.findViewById(R.id.image_5);
            this.shareButton = itemView.findViewById(R.id.image_6);
        }


        /**
         * The listeners below capture pos and call items.get(pos) when clicked, so they act on
         * whatever item sits at that index at click time.
         */
        void bind(final int pos) {
            final int _id = items.get(pos).id;
            // setTextSize(float) takes sp units. AppConfig.defaultFontSize applies when "fontsize"
            // was never saved.
            title.setTextSize(prefs.getInt("fontsize", AppConfig.defaultFontSize));
            // The typeface comes from FontHelper on every bind, so a font change shows once rows
            // are rebound.
            Typeface tf=FontHelper.getTypeface(context);
            this.title.setTypeface(tf);
            this.title.setText(items.get(pos).getText());
            copyButton.setImageResource(R.drawable.bg_copy);

            // A flag equal to 1 selects the filled icon ending in 2, and any other value such as 0
            // selects the plain icon. Both branches set an image because recycled views otherwise
            // keep the previous row's icon.
            if (items.get(pos).getShared() == 1) {
                this.shareButton.setImageResource(R.drawable.bg_share2);
            } else {
                this.shareButton.setImageResource(R.drawable.bg_share);
            }
            if (items.get(pos).getSended() == 1) {
                this.sendButton.setImageResource(R.drawable.bg_send2);
            } else {
                this.sendButton.setImageResource(R.drawable.bg_send);
            }

            if (items.get(pos).getLiked() == 1) {
                this.favoriteButton.setImageResource(R.drawable.bg_favorite2);
            } else {
                this.favoriteButton.setImageResource(R.drawable.bg_favorite);
            }

            if (items.get(pos).getDeleted() == 1) {
                this.deleteButton.setImageResource(R.drawable.bg_delete2);
            } else {
                this.deleteButton.setImageResource(R.drawable.bg_delete);
            }

            shareButton.setOnClickListener(new View.OnClickListener() {
                // The icon turns filled before the intent is started, so it stays filled for now
                // even if the chooser fails to open. The next bind redraws it from the stored
                // flag.
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onClick(View view) {

                    ((ImageView) view).setImageResource(R.drawable.bg_share2);

                    try {
                        final Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        share.putExtra(Intent.EXTRA_TEXT, items.get(pos).getText());
                        context.startActivity(Intent.createChooser(share, context.getString(R.string.sendwith)));
                        // The unary plus in "= +1" stores 1, matching the in-memory flag set next.
                        // Both run only if startActivity returned without throwing.
                        DatabaseHolder.getDatabase().execSQL(" update mysms set shared = +1  where _id=" + items.get(pos).getId() + "  ");
                        items.get(pos).shared = 1;
                    } catch (Exception e) {

                    }

                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-share");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "share");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "btn_item_list");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {

                    }
                    // Every button passes these same fixed arguments to the listener, whether or
                    // not its action succeeded.
                    listener.onSelection(1, 1, 1, null);
                }
            });

            this.sendButton.setOnClickListener(new View.OnClickListener() {


                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View view) {

                    ((ImageView) view).setImageResource(R.drawable.bg_send2);
                    try {
                        boolean useSmsApp;
                        try {
                            // True on API 22 (LOLLIPOP_MR1) and below; for example API 23 takes
                            // the chooser branch titled with the sendsmswith string.
                            useSmsApp = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
                        } catch (Exception e) {
                            // Fall back to the share chooser
                            useSmsApp = false;
                        }
                        if(useSmsApp) {
                            final Uri uri = Uri.parse("sms:");
                            final Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
                            smsIntent.putExtra("sms_body", items.get(pos).getText());
                            // Intent.setType clears the sms: data set by the constructor, so this
                            // intent is resolved by its MIME type, with the text in the sms_body
                            // extra.
                            smsIntent.setType("vnd.android-dir/mms-sms");
                            context.startActivity(smsIntent);
                            // Both branches record sended as 1 in the table and then on the item,
                            // so the filled send icon survives a rebind.
                            DatabaseHolder.getDatabase().execSQL(" update mysms set sended = +1  where _id=" + items.get(pos).getId() + "  ");
                            items.get(pos).sended = 1;
                        }else {
                            final Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                            share.putExtra(Intent.EXTRA_TEXT, items.get(pos).getText());
                            context.startActivity(Intent.createChooser(share, context.getString(R.string.sendsmswith)));
                            DatabaseHolder.getDatabase().execSQL(" update mysms set sended = +1  where _id=" + items.get(pos).getId() + "  ");
                            items.get(pos).sended = 1;
                        }

                    } catch (Exception e) {

                    }


                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-sms");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sms");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "btn_item_list");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {

                    }
                    listener.onSelection(1, 1, 1, null);

                }
            });

            this.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((ImageView) view).setImageResource(R.drawable.bg_favorite2);
                    try {
                        // The toast and the in-memory liked flag follow only when this update does
                        // not throw.
                        DatabaseHolder.getDatabase().execSQL(" update mysms set liked = +1  where _id=" + items.get(pos).getId() + "  ");
                        ToastUtils.showToastIndexed(context, R.string.toast_fav, R.drawable.bg_favorite);
                        items.get(pos).liked = 1;

                    } catch (Exception e) {

                    }
                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-favorite");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "favorite");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "btn_item_list");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {

                    }


                    listener.onSelection(1, 1, 1, null);
                }
            });

            this.deleteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ((ImageView) view).setImageResource(R.drawable.bg_delete2);
                    try {
                        // Marks deleted as 1 rather than removing the row. The item stays in items
                        // and on screen until setItems supplies a new list.
                        DatabaseHolder.getDatabase().execSQL(" update mysms set deleted = +1  where _id=" + items.get(pos).getId() + "  ");
                        ToastUtils.showToastPositioned(context, R.string.toast_del, R.drawable.bg_delete);
                        items.get(pos).deleted = 1;
                      
                    } catch (Exception e) {

                    }


                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-delete");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "delete");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "btn_item_list");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {

                    }

                    listener.onSelection(1, 1, 1, null);
                }
            });
           
            // Copy stores no state, so the next bind resets this icon to bg_copy.
            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View view) {
                    ((ImageView) view).setImageResource(R.drawable.bg_copy2);
                    try {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // "label" is only the clip's description; the pasted content is the item's
                        // text.
                        ClipData clip = ClipData.newPlainText("label", items.get(pos).getText());


                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToastIndexed(context, R.string.toast_cop, R.drawable.bg_copy);
                    } catch (Exception e) {

                    }
                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id-copy");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "copy");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "btn_item_list");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } catch (Exception e) {

                    }
                    listener.onSelection(1, 1, 1, null);

                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Builds one Tapsell view manager per holder, inflating the content banner template into
     * adContainer once; bind only asks Tapsell to fill that existing view.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout adContainer;
        private TapsellNativeBannerViewManager adManager;

        AdViewHolder(View itemView, final Context context) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
            adManager = new TapsellNativeBannerManager
                    .Builder()
                    .setParentView(adContainer)
                    .setContentViewTemplate(R.layout.tapsell_content_banner_ad_template)
                    .inflateTemplate(context);
           

        }

        void bind(final int pos) {

            // The item's subject field is handed to bindAd as the ad parameters for this position.
            String params = items.get(pos).subject;
           
            TapsellNativeBannerManager.bindAd(context,
                    adManager,
                    "YOUR_TAPSELL_ZONE_ID",
                    params);

        }
    }

}
