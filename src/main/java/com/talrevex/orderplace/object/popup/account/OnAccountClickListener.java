/*
 * Callback that reports the position of the tapped row in the account list.
 */
package com.talrevex.orderplace.object.popup.account;

public interface OnAccountClickListener{
    void onItem(int position);
}
