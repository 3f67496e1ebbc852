/*
 * Holds one legend row for a chart: its title, color and value text.
 */
package com.privovio.chipk.screen.kchart.chartCenter;

public class LegendData {
    public String title;
    public int color;
    public CharSequence valueString; //使用者自定義呈現形式
}
