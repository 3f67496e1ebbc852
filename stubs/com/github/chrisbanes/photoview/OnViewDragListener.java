// Stand-in for OnViewDragListener of PhotoView, which no registry serves (see PhotoView here).
package com.github.chrisbanes.photoview;

/** Told of each drag over a {@link PhotoView}, in pixels moved since the last event. */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
