/*
 * Holds app-wide constants: a service id of zero and the default locale, Chinese.
 */
package com.privovio.mobilebackend;

import java.util.Locale;

public class Const {
    public final static int APP_SERVICE_ID = 0;

    /* for 語系 */
    public static final Locale DEFAULT_LOCALE = Locale.CHINESE;
}
