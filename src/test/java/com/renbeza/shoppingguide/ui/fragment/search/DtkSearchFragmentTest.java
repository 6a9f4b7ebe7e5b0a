/*
 * Robolectric tests cover the search screen GoodsSearchProActivity and its DtkSearchFragment. They
 * check hot, category and history word tags, related words while typing, results from the fake
 * server, empty input and the back button. open starts the screen through AppSupport.startSearch
 * with a hint word and waits for the hot-word tags, so every test begins with tags loaded. tags
 * reads the texts of a flow layout's children, search types a word and taps the search icon, and
 * results waits for the result list before reading its titles.
 */
package com.renbeza.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DtkSearchFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    /**
     * Replaced by each open; the history test calls open three times to see state kept across new
     * screens.
     */
    private GoodsSearchProActivity activity;

    private void open() throws Exception {
        activity = AppSupport.startSearch("蓝牙耳机 降噪");
        AppSupport.waitUntil("hot words", () -> tags(R.id.flowlayout_search_hot).size() > 0);
    }

    private List<String> tags(int flowId) {
        ViewGroup flow = (ViewGroup) activity.findViewById(flowId);
        List<String> words = new ArrayList<>();
        // Every child of the flow layout must be a TextView, or the cast throws.
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private void search(String typed) {
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText(typed);
        // The typed text is passed on unchanged, so trimming and empty-input handling are left to
        // the screen.
        activity.findViewById(R.id.linear_right_icon_search).performClick();
    }

    private List<String> results() throws Exception {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler_search_goods);
        // The result list becomes visible only after a search, so titles are read after this wait.
        AppSupport.waitUntil("results", () -> recycler.getVisibility() == View.VISIBLE);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) recycler.getAdapter();
        List<String> titles = new ArrayList<>();
        // Stops one short of getItemCount, so the last adapter position is never read as a goods
        // item.
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            titles.add(adapter.getItem(i).getTitle());
        }
        return titles;
    }

    @Test
    public void showsHotAndCategoryWordsAndTheWordItWasOpenedWith() throws Exception {
        open();
        // The three hot words come back in the server's order.
        assertEquals(Arrays.asList("连衣裙", "蓝牙耳机", "坚果"), tags(R.id.flowlayout_search_hot));
        // Category words arrive separately, so the test waits until all five tags exist.
        AppSupport.waitUntil("category words", () -> tags(R.id.flowlayout_search_category).size() == 5);
        assertEquals("女装", tags(R.id.flowlayout_search_category).get(0));
        // The word given to open shows as the hint, not as typed text.
        assertEquals("蓝牙耳机 降噪", ((EditText) activity.findViewById(R.id.edt_search_keyword)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void historyKeepsNewestFirstWithoutDuplicatesAcrossRestartsUntilCleared() throws Exception {
        open();
        ((ViewGroup) activity.findViewById(R.id.flowlayout_search_hot)).getChildAt(2).performClick();
        search("鼠标");
        ((DtkSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_search_container)).applyKeyword("坚果");
        // Hot tag 2 gives 坚果, then 鼠标 is searched, then 坚果 is applied again. The result is [坚果,
        // 鼠标]: newest first, with the repeated word moved to the front instead of stored twice.
        assertEquals(Arrays.asList("坚果", "鼠标"), tags(R.id.flowlayout_search_history));
        open();
        // A fresh screen shows the same history, so it outlives the activity.
        assertEquals(Arrays.asList("坚果", "鼠标"), tags(R.id.flowlayout_search_history));
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        open();
        // Clearing also outlives the activity: a new screen still hides the history.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void typingShowsTheServersRelatedWordsAndTappingOneSearchesIt() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("裙");
        ListView related = (ListView) activity.findViewById(R.id.list_relative_search_word);
        View relatedLayout = activity.findViewById(R.id.layout_search_word_relative);
        // Related words appear only after the server answers the typed text, so the test waits for
        // the layout.
        AppSupport.waitUntil("related words", () -> relatedLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, related.getAdapter().getCount());
        assertEquals("连衣裙", related.getAdapter().getItem(0));
        // Position 1 is 半身裙. Tapping it searches that word, shows it in the keyword box and hides
        // the related list.
        related.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("半身裙 新款3"), results());
        assertEquals("半身裙", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals(View.GONE, relatedLayout.getVisibility());
    }

    @Test
    public void searchShowsTheWordInTheSmallBoxAndListsTheServersMatches() throws Exception {
        open();
        // Spaces around the word are dropped, so the keyword box shows 耳机 and one match comes
        // back.
        search(" 耳机 ");
        assertEquals(Arrays.asList("蓝牙耳机 新款16"), results());
        assertTrue(AppSupport.shown(activity.findViewById(R.id.linear_search_keyword_tv_bac)));
        assertEquals("耳机", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        // Tapping the keyword box and then category tag 2 searches that category's word, and five
        // matches come back.
        activity.findViewById(R.id.linear_search_keyword_tv_bac).performClick();
        ((ViewGroup) activity.findViewById(R.id.flowlayout_search_category)).getChildAt(2).performClick();
        assertEquals(Arrays.asList("坚果礼盒 新款11", "牛肉干 新款12", "咖啡豆 新款13", "蜂蜜 新款14", "辣条 新款15"), results());
    }

    @Test
    public void emptySearchSearchesNothingAndSaysSo() throws Exception {
        open();
        // Input of only spaces counts as empty: a toast appears and no history, keyword box or
        // result list is shown.
        search("  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_search_keyword_tv_bac).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_search_goods).getVisibility());
    }

    @Test
    public void backHidesTheKeyboardAndClosesTheScreen() throws Exception {
        open();
        View edit = activity.findViewById(R.id.edt_search_keyword);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so the back button's hiding can be observed.
        keyboard.showSoftInput(edit, 0);
        activity.findViewById(R.id.linear_left_back).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(activity.isFinishing());
    }
}
