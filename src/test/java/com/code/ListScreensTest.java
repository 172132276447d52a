/*
 * Robolectric tests for the favourite, sent, shared, deleted and own-text screens. Each test
 * starts from TestSupport.freshDatabase, sets flags with plain SQL, opens a screen with the id
 * extra 2000, reads its visible row texts through TestSupport.rows, and clicks the row image
 * buttons to check the clipboard, started intents, toasts, icons and the flags written back to
 * mysms.
 */
package com.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.doubleeaglesoft.kordishsongstext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The favourites, sent, shared, deleted and own-text screens and their rows. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * The order matters: it lines up with the placeholders array, and subList(0, 3) takes every
     * screen but the deleted one.
     */
    private static final List<Class<? extends Activity>> FLAGGED = Arrays.asList(
            MsmsFavActivity.class, MsmsSendedActivity.class, MsmsSharedActivity.class, MsmsDeletedActivity.class);
    private String[] texts;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        texts = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_category);
    }

    private static Activity open(Class<? extends Activity> screen) {
        // visible() lays out the ListView, so getChildAt returns real rows; idling runs any posted
        // work first.
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("id", 2000)).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void eachScreenShowsItsPlaceholderWhileNothingIsFlagged() {
        String[] placeholders = {"No favourite texts", "No sent texts", "No shared texts", "No deleted texts"};
        for (int i = 0; i < FLAGGED.size(); i++) {
            assertEquals(Arrays.asList(placeholders[i]), TestSupport.rows(open(FLAGGED.get(i))));
        }
        assertEquals(Arrays.asList("No texts of your own yet"), TestSupport.rows(open(MsmsMyAddActivity.class)));
    }

    @Test
    public void flaggedTextsShowNewestFirstAndOnlyTheDeletedScreenShowsDeletedOnes() {
        // Texts 2, 5 and 17 get all three flags, and 5 and 9 are then deleted, so 5 is flagged and
        // deleted at once.
        DatabaseHolder.getDatabase().execSQL("update mysms set liked = 1, sended = 1, shared = 1 where _id in (2, 5, 17)");
        DatabaseHolder.getDatabase().execSQL("update mysms set deleted = 1 where _id in (5, 9)");

        for (Class<? extends Activity> screen : FLAGGED.subList(0, 3)) {
            // Text 5 is flagged but deleted, so each flag screen shows only 17 then 2, newest
            // first.
            assertEquals(Arrays.asList(texts[17], texts[2]), TestSupport.rows(open(screen)));
        }
        // The deleted screen shows 9 then 5 whatever their other flags are.
        assertEquals(Arrays.asList(texts[9], texts[5]), TestSupport.rows(open(MsmsDeletedActivity.class)));
    }

    @Test
    public void searchButtonOpensSearchOverEveryCategory() {
        for (Class<? extends Activity> screen : FLAGGED) {
            Activity activity = open(screen);
            activity.findViewById(R.id.fabSearch).performClick();
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(MsearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals(300, search.getIntExtra("img", 0));
            // -1000 is the value MsearchActivity treats as no category filter, so search from
            // these screens covers every category.
            assertEquals(-1000, search.getIntExtra("id", 0));
            assertEquals(0, search.getIntExtra("interest", 1));
            assertEquals("all", search.getStringExtra("title"));
        }
    }

    @Test
    public void rowActionsCopyShareSendFavouriteAndDelete() {
        // Only text 2 is liked, so it is the sole row and child 0 of the favourites list.
        DatabaseHolder.getDatabase().execSQL("update mysms set liked = 1 where _id = 2");
        Activity activity = open(MsmsFavActivity.class);
        View row = ((ListView) activity.findViewById(R.id.activity_mylist_listview)).getChildAt(0);

        row.findViewById(R.id.image_1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texts[2], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.image_6).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(texts[2], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Sharing writes shared = 1 to the text's mysms row as well as starting the chooser.
        assertEquals(1, TestSupport.queryInt("SELECT shared FROM mysms where _id = 2"));

        row.findViewById(R.id.image_5).performClick();
        assertEquals("SMS", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(1, TestSupport.queryInt("SELECT sended FROM mysms where _id = 2"));

        row.findViewById(R.id.image_4).performClick();
        // The favourite button toasts even though this text is already liked.
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.image_3).performClick();
        assertEquals(1, TestSupport.queryInt("SELECT deleted FROM mysms where _id = 2"));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The deleted row stays on screen with its delete icon switched, rather than being dropped
        // from the list.
        assertEquals(R.drawable.bg_delete2, iconOf(row, R.id.image_3));

        // A row scrolled off and back is bound again from its entry, which now holds the flags.
        ListView list = activity.findViewById(R.id.activity_mylist_listview);
        // A null convertView forces a new view, so these icons come from the SmsEntry the clicks
        // updated, not from the old row view.
        View rebound = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.bg_share2, iconOf(rebound, R.id.image_6));
        assertEquals(R.drawable.bg_send2, iconOf(rebound, R.id.image_5));
        assertEquals(R.drawable.bg_delete2, iconOf(rebound, R.id.image_3));
    }

    private static int iconOf(View row, int id) {
        // getCreatedFromResId gives the drawable's resource id, which is how the icon state is
        // compared.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ownTextIsSavedByTheButtonAndByDoneWithTheNextId() {
        Activity activity = open(MsmsMyAddActivity.class);
        EditText field = activity.findViewById(R.id.editText1);

        field.setText("first");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A successful save clears the field, ready for the next text.
        assertEquals("", field.getText().toString());

        field.setText("second");
        // The Done action saves exactly as the button does.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("", field.getText().toString());

        assertEquals(Arrays.asList("second", "first"), TestSupport.rows(activity));
        // In an empty mysmsadd the first own text gets id 60000 and the next 60001, both under
        // cat_id 200.
        assertEquals(60001, TestSupport.queryInt("SELECT _id FROM mysmsadd where matn = 'second' and cat_id = 200"));
        assertEquals(60000, TestSupport.queryInt("SELECT _id FROM mysmsadd where matn = 'first' and cat_id = 200"));

        // The row buttons write to mysms by id, so an own text's id must not be one of its texts'.
        ((ListView) activity.findViewById(R.id.activity_mylist_listview)).getChildAt(0).findViewById(R.id.image_3).performClick();
        // Fresh data has no deleted texts and no mysms row with id 60001, so the count stays 0.
        assertEquals(0, TestSupport.queryInt("SELECT count(*) FROM mysms where deleted = 1"));
    }

    @Test
    public void emptyOwnTextIsRefusedByTheButtonAndByDone() {
        Activity activity = open(MsmsMyAddActivity.class);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Write a text first", ShadowToast.getTextOfLatestToast());
        // Resetting makes the next assertion see a new toast rather than the one from the button.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.editText1)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Write a text first", ShadowToast.getTextOfLatestToast());
        // Neither refused save inserts a row.
        assertEquals(0, TestSupport.queryInt("SELECT count(*) FROM mysmsadd"));
    }
}
