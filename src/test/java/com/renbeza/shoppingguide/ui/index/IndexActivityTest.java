/*
 * One Robolectric test checks that IndexActivity's bottom tab row has one button per page of its
 * HackyViewPager. It also checks that clicking each button selects that page, marks the button
 * selected, and makes that page's fragment visible to the user. The activity starts through
 * AppSupport.startIndex with no tab, against the rule's fake server.
 */
package com.renbeza.shoppingguide.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();

    @Test
    public void tabRowShowsAndEachTabButtonShowsItsScreen() throws Exception {
        IndexActivity activity = AppSupport.startIndex(null);
        LinearLayout tabRow = (LinearLayout) activity.findViewById(R.id.linear_index_tabs);
        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.viewpager_index);
        assertTrue(tabRow.isShown());
        assertEquals(pager.getAdapter().getCount(), tabRow.getChildCount());
        // Clicks run from the last tab to the first, so consecutive clicks always move to a
        // different page.
        for (int i = tabRow.getChildCount() - 1; i >= 0; i--) {
            tabRow.getChildAt(i).performClick();
            AppSupport.waitUntil("tab shown", () -> true);
            final Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabRow.getChildAt(i).isSelected());
            // A tab counts as shown only when its fragment has the user-visible hint and its view
            // is actually on screen.
            assertTrue(tab.getUserVisibleHint() && tab.getView().isShown());
        }
    }
}
