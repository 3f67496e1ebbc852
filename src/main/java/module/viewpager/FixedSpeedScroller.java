/*
 * Scroller that runs every scroll for its own stored time, whatever duration is asked. It can be
 * swapped into a ViewPager by reflection, so the pager's animated page changes take that time.
 */
package module.viewpager;

import android.content.Context;
import android.util.Log;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {
    private final static String TAG = FixedSpeedScroller.class.getSimpleName();
    private int mDuration;

    public FixedSpeedScroller(Context context, int milliSecond) {
        super(context);
        mDuration = milliSecond;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    // Sets the scrolling time used for every scroll
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void replaceViewPagerScroller(ViewPager viewPager) {
        try {
            // Looks up the pager's private field by name; if it is absent or cannot be set, the
            // error is only logged and the pager keeps its own scroller.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(viewPager, this);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "set Scroller failed: ", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "set Scroller failed: ", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "set Scroller failed: ", e);
        }
    }
}
