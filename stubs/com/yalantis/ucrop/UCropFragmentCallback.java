// Stand-in for UCropFragmentCallback of uCrop 2.2.6 (see UCrop here); the host of a UCropFragment
// implements it.
package com.yalantis.ucrop;

/** Told when cropping starts and stops working, and of its result. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
