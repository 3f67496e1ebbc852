/*
 * ResponseBase subclass holding a single unread verify count.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseVerifyCount extends ResponseBase {
    public int unreadVerifyCount;
}
