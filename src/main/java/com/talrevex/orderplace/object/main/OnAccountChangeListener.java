/*
 * Callback that MainView registers on the title view to reload its tab.
 */
package com.talrevex.orderplace.object.main;

public interface OnAccountChangeListener {
    void onChange();
}
