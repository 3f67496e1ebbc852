/*
 * Callback that passes a new day-and-time stamp string for display.
 */
package com.privovio.chipk.screen.mainpage.index.variable;

/**
 * 國際指數時間顯示更新 Interface
 */
public interface UpdateTimeText {
    void updateText(String dayTimeStamp);
}
