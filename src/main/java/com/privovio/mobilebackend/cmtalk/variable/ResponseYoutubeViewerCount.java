/*
 * ResponseBase subclass holding a single int viewer count.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseYoutubeViewerCount extends ResponseBase {
    public int count;
}
