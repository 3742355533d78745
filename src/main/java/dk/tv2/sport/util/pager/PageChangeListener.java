package dk.tv2.sport.util.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener for callers that only need the selected page.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
