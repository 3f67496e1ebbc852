package com.jalderio.android.manager.Version;

/**
 * This class should hold data about app version information from server.
 */
public class VersionInformation {

    /**
     * Show if the stored version information is newer than current one in app.
     */
    public boolean mHasNewVersion;
    /**
     * Show if the update to new version is forced or not.
     */
    public boolean mNeedForceUpdate;
    /**
     * The URI address for new version.
     */
    public String mUpdateUri;

    /**
     * The update message info which can be show to users.
     */
    public String mUpdateMessage;

    /**
     * Flags are computed by VersionManager. For example, with app 5, latest 7 and enforce 6, there
     * is a new version and the update is forced.
     */
    public VersionInformation(boolean mHasNewVersion, boolean mNeedForceUpdate, String uri, String mUpdateMessage) {
        this.mHasNewVersion = mHasNewVersion;
        this.mNeedForceUpdate = mNeedForceUpdate;
        this.mUpdateUri = uri;
        this.mUpdateMessage = mUpdateMessage;
    }
}
