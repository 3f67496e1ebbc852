/*
 * Holds a member's auth type, one of three int constants, and an expiry time string.
 */
package com.privovio.mobilebackend.chipk.variable;

public class MemberAuthStatus {

    public final static int FREE            = 0;
    public final static int APP_VERSION     = 1;
    public final static int RICH_POWER_VERSION = 2;

    public int authType;
    public String authExpTime;

    /**
     * Only type FREE (0) counts as free; any other value, known or not, does not.
     */
    public boolean isFree()
    {
        return authType == FREE;
    }

    public MemberAuthStatus DeepCopy()
    {
        MemberAuthStatus output = new MemberAuthStatus();
        output.authType = this.authType;
        // A null expiry stays null; otherwise a new String with the same text is made.
        output.authExpTime = (this.authExpTime != null)? new String(this.authExpTime) : null ;

        return output;
    }

    @Override
    public String toString() {
        return "MemberAuthStatus{" +
                "AuthType=" + authType +
                ", AuthExpTime='" + authExpTime + '\'' +
                '}';
    }
}
