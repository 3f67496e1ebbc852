// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): finds the highlight for a touch point.
package com.github.mikephil.charting.highlight;

/** Finds which value a touch at pixel x, y selects. */
public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
