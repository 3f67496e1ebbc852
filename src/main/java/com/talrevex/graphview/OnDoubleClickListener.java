/*
 * GraphBase calls onDouble when two touch-downs arrive within 250 ms.
 */
package com.talrevex.graphview;

public interface OnDoubleClickListener {
    void onDouble();
}
