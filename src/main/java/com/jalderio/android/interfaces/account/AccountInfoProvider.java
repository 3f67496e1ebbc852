/*
 * Account data source that is also a TokenContainer, so it can feed HttpDefaultAuth directly.
 */
package com.jalderio.android.interfaces.account;

import com.jalderio.android.httptask.auth.TokenContainer;

public interface AccountInfoProvider extends TokenContainer {

    String getHashCode();
    int getUid();

    @Override
    String getToken();
}
