package com.velrilio.capitalcertlib;

import android.os.Build;

import com.privovio.chipk.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One request to the broker's mobile certificate gateway (apply, renew or query a certificate):
 * posts {@link #postData} and hands the gateway's "code|data|..." reply to the callback together
 * with the request type.
 */
public class RequestMobileGateway {

    /** Receives the gateway's reply, the serial number of the request and its request type. */
    public interface MobileGatewayCallBack {
        void OnMobileGatewayCallBack(long sn, int Manner, String res);
    }

    /** Identifies this device to the gateway; the library holds no Context to read another id. */
    public final String udid = UUID.nameUUIDFromBytes(
            (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.ID).getBytes(StandardCharsets.UTF_8)).toString();

    /** Identifies this app to the gateway. */
    public final String appCode = BuildConfig.APPLICATION_ID;

    public String pid;
    public String cn;
    public String csr;
    public String serial;
    public String status;
    public int requestType;
    public String postData;

    private final boolean testMode;
    private final MobileGatewayCallBack callBack;

    public RequestMobileGateway(boolean testMode, MobileGatewayCallBack callBack) {
        this.testMode = testMode;
        this.callBack = callBack;
    }

    /**
     * Posts the request on its own thread.
     */
    public void send() {
        HttpRequest request = new HttpRequest("MobileGateway");
        request.setURL(testMode
                ? "https://test-api.broker.example/Gateway/MobileGateway.ashx"
                : "https://api.broker.example/Gateway/MobileGateway.ashx", 1, postData);
        request.setCallBackAddr((sn, res) -> callBack.OnMobileGatewayCallBack(sn, requestType, res));
        request.start();
    }
}
