package com.talrevex.orderplace.utils;

/**
 * Told the outcome of {@link TWCAApiUtils#checkCertState}: true once a usable certificate is in
 * place, false when the user declines the certificate dialog.
 */
public interface OnCertStateListener {
    void onState(boolean state);
}
