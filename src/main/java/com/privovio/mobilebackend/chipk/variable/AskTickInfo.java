/*
 * Pairs a commKey string with an integer status code; the one-argument constructor delegates to
 * the other with status zero.
 */
package com.privovio.mobilebackend.chipk.variable;

public class AskTickInfo {
    public AskTickInfo(String _commKey, int _statusCode)
    {
        commKey = _commKey;
        statusCode = _statusCode;

    }

    public AskTickInfo(String _commKey)
    {
        this (_commKey,0);
    }


    public int statusCode = 0;
    public String commKey;

}
