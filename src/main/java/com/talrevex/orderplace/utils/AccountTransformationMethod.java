/*
 * Masks part of a displayed account number: the text view draws the source through a wrapper whose
 * characters at zero-based indexes 9 to 12 read as '*', while the underlying text stays unchanged.
 * For example "1234567890123456" displays as "123456789****456"; text of nine characters or fewer
 * shows unmasked.
 */
package com.talrevex.orderplace.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AccountTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AccountCharSequence(source);
    }

    private class AccountCharSequence implements CharSequence {
        private CharSequence mSource;

        public AccountCharSequence(CharSequence source) {
            mSource = source;
        }

        // Characters at positions 9 to 12 are shown masked
        public char charAt(int index) {
            if (index > 8 && index < 13) {
                return '*';
            }
            return mSource.charAt(index);
        }

        public int length() {
            return mSource.length();
        }

        public CharSequence subSequence(int start, int end) {
            // Builds the range through charAt, so the mask applies here too.
            return new StringBuilder(this).subSequence(start, end);
        }
    }
}
