/*
 * Holds one nested Item of string fields, named as shown, beside the inherited result, message and
 * response_data strings.
 */
package com.talrevex.orderplace.domain;

public class ItemRequestMargin extends ItemRequestBase{

    public Item data;
    /**
     * Non-static inner class, so each instance is tied to an enclosing object.
     */
    public class Item {

        public String STKNM;
        public String 產業別;
        public String 資成數;
        public String 券成數;
        public String 委託限制;
        public String 券配額;
        public String 資配額;
        public String 平盤下可借券賣;
        public String 轉融通;
        public String 全額交割;
        public String 停資;
        public String 停券;
        public String 停互抵;
        public String 現股當沖註記;
        public String 處置;
        public String 平盤下可券賣;


    }
}
