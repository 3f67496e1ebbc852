/*
 * Response type adding a responseMsg string to what ResponseBase declares.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseProductKey extends ResponseBase {
    public String responseMsg;
}
