/*
 * Response type adding a long transactionId to the ResponseBase fields.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class ResponseTransactionId extends ResponseBase {
    public long transactionId;
}
