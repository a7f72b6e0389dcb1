package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zenleren.uno.Howtoplay;

/**
 * Keeps the how-to-play indicator dots in step with the pager. Only onPageSelected acts; the other
 * callbacks do nothing.
 */
public class HowtoplayPageChangeListener implements ViewPager.OnPageChangeListener {
    public final Howtoplay howtoplay;

    public HowtoplayPageChangeListener(Howtoplay activity) {
        this.howtoplay = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {
        Howtoplay.selectDotOf(howtoplay, i);
    }
}
