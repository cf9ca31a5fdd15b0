package money.app.fastorder.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that ignores swipes: its pages change only through navigateForward and
 * navigateBackward.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * @return false when already on the first page, so nothing moved
     */
    public boolean navigateBackward() {
        if (getCurrentItem() == 0) {
            return false;
        }
        setCurrentItem(getCurrentItem() - 1);
        return true;
    }

    public void navigateForward() {
        setCurrentItem(getCurrentItem() + 1);
    }
}
