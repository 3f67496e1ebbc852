/*
 * Receives the price string of a tapped order-book cell, which is "--" for a zero price.
 */
package com.talrevex.graphview.fifth;

public interface OnFifehOrderListener {
        public void onClick(String price);

}
