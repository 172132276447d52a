/*
 * Robolectric tests for MsmsActivity, the launcher's list. Each test starts from
 * TestSupport.freshDatabase, may flag texts or preset colours, launches the list with a given
 * intent, and reads rows from its RecyclerView by adapter position. The list pages its texts
 * newest first and puts an ad row after each page. Row actions are checked through the flags
 * written to mysms, the toasts, and the intents they start, and onSelection is checked for where
 * it sends each id.
 */
package com.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doubleeaglesoft.kordishsongstext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, the launcher's list, its row actions and the navigation. */
@RunWith(RobolectricTestRunner.class)
public class MsmsActivityTest {
    private String[] texts;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        texts = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_category);
    }

    private MsmsActivity launch(Intent intent) {
        // visible() lays out the RecyclerView so view holders exist for
        // findViewHolderForAdapterPosition; idling runs posted loading first.
        MsmsActivity activity = Robolectric.buildActivity(MsmsActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(MsmsActivity activity) {
        return activity.findViewById(R.id.rvItems);
    }

    private static View row(MsmsActivity activity, int position) {
        // This returns null for a position not laid out yet, which is why the paging test scrolls
        // before reading position 15.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(MsmsActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void startOpensTheDatabaseOnceWithARowPerText() throws Exception {
        assertEquals(texts.length, TestSupport.queryInt("SELECT count(*) FROM mysms"));
        assertEquals(2, TestSupport.queryInt("SELECT count(*) FROM category"));
        // A fresh database has one mysms row per text, two categories and no own texts.
        assertEquals(0, TestSupport.queryInt("SELECT count(*) FROM mysmsadd"));

        DatabaseHolder.getDatabase().execSQL("update mysms set liked = 1 where _id = 3");
        // Opening a second time keeps the flag set above and adds no rows, so the tables are
        // created and filled only once.
        TestSupport.freshDatabase();
        assertEquals(texts.length, TestSupport.queryInt("SELECT count(*) FROM mysms"));
        assertEquals(1, TestSupport.queryInt("SELECT liked FROM mysms where _id = 3"));
    }

    @Test
    public void launcherListsCategoryOneNewestFirstThirteenThenAnAd() {
        MsmsActivity activity = launch(new Intent());

        RecyclerView list = list(activity);
        // With no id extra the list shows category 1: a first page of 13 texts plus one ad row, 14
        // items.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(texts[15], rowText(activity, 0));
        assertEquals(texts[14], rowText(activity, 1));
        // Position 13 is the ad row, view type 1, right after the 13 texts.
        assertEquals(1, list.getAdapter().getItemViewType(13));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndLeavesDeletedTextsOut() {
        DatabaseHolder.getDatabase().execSQL("update mysms set deleted = 1 where _id = 1");
        MsmsActivity activity = launch(new Intent());

        RecyclerView list = list(activity);
        // Scrolling to the end of the first page makes the list load the next one.
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();

        // Category 1 holds texts 0 to 15 and text 1 is deleted: positions 0 to 12 are texts 15 to
        // 3, 13 is an ad, 14 and 15 are texts 2 and 0, and 16 is another ad, 17 items.
        assertEquals(13 + 1 + 2 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(15);
        ShadowLooper.idleMainLooper();
        assertEquals(texts[0], rowText(activity, 15));
        TextView ad = (TextView) ((ViewGroup) row(activity, 13).findViewById(R.id.adContainer)).getChildAt(0);
        // The ad row fills its adContainer with a text view whose text starts with "Ad ".
        assertTrue(ad.getText().toString().startsWith("Ad "));
    }

    @Test
    public void otherCategoryByItsIdExtraWithTheSavedColoursAndFont() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("ColorBar", 0xFF3F51B5).putInt("ColorBackground", 0xFFE3F2FD).apply();
        MsmsActivity activity = launch(new Intent().putExtra("id", 2));

        // Category 2's six texts fit in one page, so one ad row follows, 7 items.
        assertEquals(6 + 1, list(activity).getAdapter().getItemCount());
        assertEquals(texts[21], rowText(activity, 0));
        assertEquals(0xFF3F51B5, ((ColorDrawable) activity.findViewById(R.id.TiTle).getBackground()).getColor());
        assertEquals(0xFFE3F2FD, ((ColorDrawable) activity.findViewById(R.id.MainParentView).getBackground()).getColor());
        // Only the presence of a typeface is checked here; which font it is is covered by the
        // settings tests.
        assertNotNull(((TextView) activity.findViewById(R.id.textView1)).getTypeface());
    }

    @Test
    public void rowActionsCopyShareSendFavouriteAndDelete() {
        MsmsActivity activity = launch(new Intent());
        View row = row(activity, 0);

        row.findViewById(R.id.image_1).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texts[15], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Copying starts only the category 1 list from onSelection and no chooser.
        assertStarted(activity, null);

        row.findViewById(R.id.image_6).performClick();
        assertStarted(activity, "Share with");
        // Sharing writes the flag to the tapped row, text 15.
        assertEquals(1, TestSupport.queryInt("SELECT shared FROM mysms where _id = 15"));

        row.findViewById(R.id.image_5).performClick();
        assertStarted(activity, "Send with");
        assertEquals(1, TestSupport.queryInt("SELECT sended FROM mysms where _id = 15"));

        row.findViewById(R.id.image_4).performClick();
        assertEquals(1, TestSupport.queryInt("SELECT liked FROM mysms where _id = 15"));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertStarted(activity, null);

        row.findViewById(R.id.image_3).performClick();
        assertEquals(1, TestSupport.queryInt("SELECT deleted FROM mysms where _id = 15"));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertStarted(activity, null);

        // Each of the five actions raised category 1's interest by one, from 0 to 5.
        assertEquals(5, TestSupport.queryInt("SELECT interest FROM category where _id = 1"));
        // The delete icon switches on the tapped row itself.
        assertEquals(R.drawable.bg_delete2, shadowOf(((ImageView) row.findViewById(R.id.image_3)).getDrawable()).getCreatedFromResId());
    }

    /** A chooser with this title and the row's text, if given, then MsmsActivity for category 1 from onSelection. */
    private void assertStarted(MsmsActivity activity, String chooserTitle) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Every row action first reaches onSelection, which restarts the list for category 1; any
        // chooser is started after it.
        assertEquals(MsmsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooserTitle == null) {
            assertNull(chooser);
            return;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(chooserTitle, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(texts[15], share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void onSelectionOpensTheListScreensAndCategories() {
        MsmsActivity activity = launch(new Intent());
        Class<?>[] screens = {MsmsFavActivity.class, MsmsMyAddActivity.class, MsmsSendedActivity.class,
                MsmsSharedActivity.class, MsmsDeletedActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Ids 2000 to 6000 in steps of 1000 open the five list screens in this order, and the
            // four values are passed on unchanged as extras.
            activity.onSelection(2000 + 1000 * i, 7, 3, "t" + i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(2000 + 1000 * i, next.getIntExtra("id", 0));
            assertEquals(7, next.getIntExtra("img", 0));
            assertEquals(3, next.getIntExtra("interest", 0));
            assertEquals("t" + i, next.getStringExtra("title"));
        }
        activity.onSelection(2, 1, 0, "two");
        assertEquals(MsmsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Any other id opens the category list and raises that category's interest by one, here
        // from 0 to 1.
        assertEquals(1, TestSupport.queryInt("SELECT interest FROM category where _id = 2"));
    }
}
