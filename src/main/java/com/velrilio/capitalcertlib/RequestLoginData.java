package com.velrilio.capitalcertlib;

/**
 * JSON body of the broker gateway's public-key and login requests.
 */
public class RequestLoginData {
    public String LoginID;
    public String Password;
    public String KeyName;
    public String Source;
}
