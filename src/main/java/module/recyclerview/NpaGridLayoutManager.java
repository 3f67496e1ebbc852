/*
 * A GridLayoutManager that passes each of its constructors straight to the superclass and only
 * turns off predictive item animations.
 */
package module.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NpaGridLayoutManager extends GridLayoutManager {
    public NpaGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false tells RecyclerView not to run the pre-layout pass that predictive animations
     * need when the adapter changes.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
