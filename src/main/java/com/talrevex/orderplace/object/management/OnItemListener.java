/*
 * Callback that carries the account item of a tapped row.
 */
package com.talrevex.orderplace.object.management;

import com.talrevex.orderplace.domain.ItemRequestLogin;

public interface OnItemListener {
    void onItem(ItemRequestLogin.ItemAccount item);
}
