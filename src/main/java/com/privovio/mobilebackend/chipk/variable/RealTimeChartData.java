/*
 * One real-time chart point: close and average price, time, volume and an isInit flag that starts
 * false; deepCopy copies all five fields.
 */
package com.privovio.mobilebackend.chipk.variable;

public class RealTimeChartData {

    public double closePrice;
    public double averagePrice;
    public long time;
    public long volume;
    public boolean isInit = false;

    public RealTimeChartData deepCopy()
    {
        RealTimeChartData output = new RealTimeChartData();

        output.closePrice = closePrice;
        output.averagePrice = averagePrice;
        output.time = time;
        output.volume = volume;
        output.isInit = isInit;

        return output;
    }
}
