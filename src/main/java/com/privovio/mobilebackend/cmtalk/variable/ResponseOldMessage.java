/*
 * ResponseBase subclass that carries only a list of read MessageInfo items.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

public class ResponseOldMessage extends ResponseBase {
    public ArrayList<MessageInfo> readMessages;
}
