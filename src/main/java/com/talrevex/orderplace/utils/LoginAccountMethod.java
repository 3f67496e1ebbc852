package com.talrevex.orderplace.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the login account in upper case while it is typed, the form the login sends
 * (LoginView upper-cases the account before storing it).
 */
public class LoginAccountMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
