/*
 * Holds the comm key strings for four market index entries, as the Chinese doc comments label
 * them.
 */
package com.privovio.mobilebackend.chipk.variable;

public class CommKeys {

    /**
     * 大盤上市
     */
    public static final String STOCK_INDEX = "TWA00";

    /** 大盤上櫃 */
    public static final String STOCK_OTC = "TWC00";

    /** 大盤電子 */
    public static final String STOCK_ELT = "TWB23";

    /** 大盤金融 */
    public static final String STOCK_FIN = "TWB28";
}
