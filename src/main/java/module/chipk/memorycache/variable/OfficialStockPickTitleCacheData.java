/*
 * Caches title strings with a timestamp, and DeepCopy creates a new Date, a new list and a new
 * String for each title.
 */
package module.chipk.memorycache.variable;

import java.util.ArrayList;
import java.util.Date;

/**
 * 儲存官方選股 Title 列表的快取
 */
public class OfficialStockPickTitleCacheData {
    public Date TimeStamp;
    public ArrayList<String> AllData;

    public OfficialStockPickTitleCacheData DeepCopy(){
        OfficialStockPickTitleCacheData copy = new OfficialStockPickTitleCacheData();
        copy.TimeStamp = new Date(TimeStamp.getTime());
        // A null AllData is kept as null in the copy, while TimeStamp above must be non-null.
        if(AllData != null){
            copy.AllData = new ArrayList<>();
            for(String title : AllData){
                copy.AllData.add(new String(title));
            }
        }
        return copy;
    }
}
