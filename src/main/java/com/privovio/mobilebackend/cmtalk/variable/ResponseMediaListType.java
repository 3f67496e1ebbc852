/*
 * Carries one MediaStatus, which may be a combined flag such as All (7), so test it with hasFlag
 * rather than by equality.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration.MediaStatus;
import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseMediaListType extends ResponseBase {
    public MediaStatus mediaStatus;
}
