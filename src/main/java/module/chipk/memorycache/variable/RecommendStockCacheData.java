/*
 * Holds a timestamped list of RecommendStock entries as plain public fields, and offers no copy
 * method.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.chipk.variable.RecommendStock;

import java.util.ArrayList;
import java.util.Date;

/**
 * 儲存推薦個股的快取資料
 */
public class RecommendStockCacheData {
    public Date TimeStamp;
    public ArrayList<RecommendStock> StockSet;
}
