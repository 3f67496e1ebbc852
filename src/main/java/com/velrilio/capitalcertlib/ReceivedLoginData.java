package com.velrilio.capitalcertlib;

/**
 * The "datas" parts of the broker gateway's replies.
 */
public class ReceivedLoginData {

    /** Reply to the public-key request: the RSA key that encrypts the password, and its name. */
    public static class KeyData {
        public String PublicKey_PEM;
        public String KeyName;
    }

    /** One trading account of the logged-in user. */
    public static class Account {
        public String Acno;
        public String BrokerID;
    }
}
