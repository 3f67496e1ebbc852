// Stand-in for the gesture constants of uCrop's UCropActivity (see UCrop here); the project uses the
// fragment, never the activity, so only the constants it passes are here.
package com.yalantis.ucrop;

/** The gestures a crop tab may allow. */
public final class UCropActivity {
    public static final int SCALE = 1;
    public static final int ALL = 3;

    private UCropActivity() {
    }
}
