// Stand-in for OnViewTapListener of PhotoView, which no registry serves (see PhotoView here).
package com.github.chrisbanes.photoview;

import android.view.View;

/** Told of a single tap on a {@link PhotoView}, at the tap's position in the view. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
