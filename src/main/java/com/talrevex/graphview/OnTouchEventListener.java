/*
 * GraphBase calls onEvent(true, -1) for each touch not taken as a pinch.
 */
package com.talrevex.graphview;

public interface OnTouchEventListener {
    void onEvent(boolean show, int animTime);
}
