/*
 * Reports whether the private message guide should show. When it should, the same call stores the
 * current version as seen, so only the first call after a version change returns true.
 */
package module.chipk;

import module.SharedPreferencesManager;

public class PrivateMessageGuide {

    private static final int GUIDE_VERSION = 1;

    private static PrivateMessageGuide mOurInstance;

    public static PrivateMessageGuide getInstance() {
        if (mOurInstance == null) mOurInstance = new PrivateMessageGuide();
        return mOurInstance;
    }

    /**
     * 是否需要顯示私訊教學
     *
     * @return true:需要顯示 false:不需顯示
     */
    public boolean needGuide() {
        boolean needGuide;
        // The write happens during the check itself, so a second call returns false even if the
        // guide was never displayed.
        if (SharedPreferencesManager.getInstance().getPrivateMessageGuideVersion() != GUIDE_VERSION) {
            needGuide = true;
            SharedPreferencesManager.getInstance().setPrivateMessageGuideVersion(GUIDE_VERSION);
        } else
            needGuide = false;
        return needGuide;
    }
}
