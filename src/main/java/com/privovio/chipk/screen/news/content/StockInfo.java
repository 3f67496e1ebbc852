/*
 * Serializable stock tag holding a key and a name; deepCopy returns a new instance carrying the
 * same two strings.
 */
package com.privovio.chipk.screen.news.content;

import java.io.Serializable;

public class StockInfo implements Serializable {

    public String commKey;
    public String commName;

    /**
     * 新增深層複製方法，負責複製自己
     * @return 複製後的自己
     */
    public StockInfo deepCopy() {

        StockInfo copy = new StockInfo();
        // 直接複製的資料
        copy.commKey = this.commKey;
        copy.commName = this.commName;

        return copy;
    }
}
