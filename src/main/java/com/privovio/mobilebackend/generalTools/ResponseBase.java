/*
 * Success flag and status code that response classes inherit.
 */
package com.privovio.mobilebackend.generalTools;

/**
 * 當要定義新的Response時，應先繼承此class，以做為Response的基本物件
 */
public class ResponseBase {
    public boolean isSuccess;

    // 回應的狀態碼
    public int responseCode;

}
