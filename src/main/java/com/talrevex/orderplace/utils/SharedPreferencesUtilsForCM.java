package com.talrevex.orderplace.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevex.orderplace.R;

/**
 * The order screens' settings for the quote (CM) server: where ContentView polls a stock's
 * instant data. The host app may store another address under {@link #KEY_CM_SERVER}.
 */
public class SharedPreferencesUtilsForCM {

    public static final String PREFS_NAME = "SharedPreferencesForCM";
    public static final String KEY_CM_SERVER = "CM_Server";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    public SharedPreferencesUtilsForCM(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The quote server's base address, ending with '/'; the order server's domain when none was stored. */
    public String getCM_Server() {
        return mPrefs.getString(KEY_CM_SERVER, mContext.getString(R.string.server_domain));
    }
}
