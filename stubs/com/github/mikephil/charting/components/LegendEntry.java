// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): one legend entry.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.ColorTemplate;

/** A legend item: label, form and color. */
public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    /**
     * The Legend in these stubs never reads this; in the library NaN falls back to the legend's
     * form size.
     */
    public float formSize = Float.NaN;
    public float formLineWidth = Float.NaN;
    public DashPathEffect formLineDashEffect = null;
    public int formColor = ColorTemplate.COLOR_NONE;

    public LegendEntry() {
    }

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
