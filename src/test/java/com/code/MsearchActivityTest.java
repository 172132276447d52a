/*
 * Robolectric tests for MsearchActivity opened the way a user reaches it. openFrom starts
 * MsmsActivity for a category, clicks its search button and launches MsearchActivity with the
 * intent that click produced, so the title and category extras come from the list screen. search
 * types into the field, fires the keyboard search action and returns the visible row texts.
 */
package com.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** The search screen, opened by a list screen's button, and its listening rows. */
@RunWith(RobolectricTestRunner.class)
public class MsearchActivityTest {
    private String[] texts;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        texts = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_category);
    }

    /** Opens search the way MsmsActivity's button does, from the given category. */
    private static MsearchActivity openFrom(int category) {
        MsmsActivity list = Robolectric.buildActivity(MsmsActivity.class,
                new Intent().putExtra("id", category).putExtra("title", "cat " + category)).setup().get();
        list.findViewById(R.id.fabSearch).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // visible() lays out the ListView so rows exist as children; idling runs posted work
        // before the rows are read.
        MsearchActivity search = Robolectric.buildActivity(MsearchActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return search;
    }

    private static List<String> search(MsearchActivity activity, String typed) {
        EditText field = activity.findViewById(R.id.editText1);
        field.setText(typed);
        // IME_ACTION_SEARCH is the one action MsearchActivity reacts to; any other action would
        // leave the list unchanged.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return TestSupport.rows(activity);
    }

    @Test
    public void searchListsMatchingTextsOfTheCategoryOrOfEveryCategory() {
        MsearchActivity inTwo = openFrom(2);
        assertEquals("cat 2", ((TextView) inTwo.findViewById(R.id.textView1)).getText().toString());
        // Category 2 holds six live texts, and text 21 is the newest, so it comes first.
        assertEquals(6, TestSupport.rows(inTwo).size());
        assertEquals(texts[21], TestSupport.rows(inTwo).get(0));
        // Within category 2 only texts 17 and 16 contain "ood", in newest-first order.
        assertEquals(Arrays.asList(texts[17], texts[16]), search(inTwo, "ood"));
        // No category 2 text contains "friend", so only the placeholder row remains.
        assertEquals(Arrays.asList("Nothing found"), search(inTwo, "friend"));

        // This is done before opening so the first search already leaves text 9 out.
        DatabaseHolder.getDatabase().execSQL("update mysms set deleted = 1 where _id = 9");
        MsearchActivity everywhere = openFrom(-1000);
        // With -1000 every mysms row but the deleted one is listed, one per text in the array.
        assertEquals(texts.length - 1, TestSupport.rows(everywhere).size());
        assertEquals(Arrays.asList(texts[17], texts[16], texts[4]), search(everywhere, "ood"));
        assertEquals(Arrays.asList(texts[13]), search(everywhere, "friend"));
    }

    @Test
    public void rowActionsReachTheListenerWhichSearchesAgain() {
        MsearchActivity activity = openFrom(2);
        assertEquals(Arrays.asList(texts[17], texts[16]), search(activity, "ood"));
        ListView list = activity.findViewById(R.id.activity_mylist_listview);

        // The favourite click reaches onSelection, which searches again, so entry 0 is rebuilt
        // with liked 1 read from the database.
        list.getChildAt(0).findViewById(R.id.image_4).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((SmsEntry) list.getAdapter().getItem(0)).getLiked());

        list.getChildAt(0).findViewById(R.id.image_3).performClick();
        // Deleting text 17 and searching again with the same "ood" leaves only 16.
        assertEquals(Arrays.asList(texts[16]), TestSupport.rows(activity));
    }
}
