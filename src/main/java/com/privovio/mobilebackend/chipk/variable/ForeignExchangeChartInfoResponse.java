/*
 * Foreign exchange chart reply: success flag, message and code, then commKey, open and close
 * times, reference and session prices as strings, and the chart points.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.ArrayList;

public class ForeignExchangeChartInfoResponse {

    public boolean isSuccess;				///是否成功(共同)
    public String responseMsg;				///成功或失敗的訊息(共同)
    public int responseCode;				///成功或失敗的代碼(共同)


    public String commKey;
    public double openTime;
    public double closeTime;

    public String refPrice;

    public String openPrice;

    public String prevClosePrice;

    public String highPrice;

    public String lowPrice;

    public ArrayList<ForeignExchangeChartData> chartData;

}
