package com.talrevex.orderplace.object.achieve;

/**
 * Told the date range chosen in {@link AchieveTimeView}; both dates are yyyyMMdd.
 */
public interface OnOrderTimeListener {
    void onTime(String bDate, String eDate);
}
