/*
 * Callback that receives the id and name of the stock the user picked.
 */
package com.talrevex.orderplace.object.popup.stock;

public interface OnStockListener{
    void onData( String stockId, String stockName );
}
