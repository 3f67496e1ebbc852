package com.velrilio.capitalcertlib;

/**
 * The callbacks through which {@link CapitalCert} reports the outcome of its certificate steps.
 */
public final class Interface {

    private Interface() {
    }

    /**
     * Outcome of preparing a certificate: ready, or an error with its code (100 not initialised,
     * 200/300 not usable or not activated, 998 failed, 999 connection failed).
     */
    public interface CertCallBack {
        void certSuccess(String userId);

        void certError(String userId, int code, String message);
    }

    /**
     * Outcome of signing content: the signature with the certificate's details, or an error.
     */
    public interface SignCallBack {
        void certSignString(String signerId, String content, String base64Sign, String signerName,
                            String certArg, String originOfficeId, String begin, String end,
                            String parentCertificate, String dn, String fingerPrint);

        void certError(String userId, int code, String message);
    }
}
