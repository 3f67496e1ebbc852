/*
 * Response type adding a page index to the fields inherited from ResponseBase.
 */
package com.privovio.mobilebackend.chipk.variable;

import com.privovio.mobilebackend.generalTools.ResponseBase;

public class BargainChipPageResponse extends ResponseBase {
    public int pageIndex;
}
