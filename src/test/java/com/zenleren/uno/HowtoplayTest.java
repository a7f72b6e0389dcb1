/*
 * Checks that Howtoplay's three-page ViewPager keeps its dot indicators in step with the current
 * page, one dot per page.
 */
package com.zenleren.uno;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenleren.unoworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HowtoplayTest {

    /**
     * Reads which drawable a dot's background was created from, so selected and unselected dots
     * can be compared by resource id.
     */
    static int dot(Howtoplay howtoplay, int id) {
        View dot = howtoplay.findViewById(id);
        return shadowOf(dot.getBackground()).getCreatedFromResId();
    }

    @Test
    public void thePagesTurnAndTheDotsFollow() {
        Howtoplay howtoplay = Robolectric.buildActivity(Howtoplay.class).setup().get();
        ViewPager pager = howtoplay.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.selected_dot, dot(howtoplay, R.id.dot1));
        // Jumping straight from page 0 to page 2, then back to 1, shows that only the current
        // page's dot is selected and the previous one is cleared.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.un_selected_dot, dot(howtoplay, R.id.dot1));
        assertEquals(R.drawable.selected_dot, dot(howtoplay, R.id.dot3));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.selected_dot, dot(howtoplay, R.id.dot2));
        assertEquals(R.drawable.un_selected_dot, dot(howtoplay, R.id.dot3));
    }
}
