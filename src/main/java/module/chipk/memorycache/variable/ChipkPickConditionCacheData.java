/*
 * Caches ChipkPickConditionInfo entries with a timestamp, and DeepCopy builds a new Date plus a
 * list of each entry's deepCopy result.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;

import java.util.ArrayList;
import java.util.Date;

public class ChipkPickConditionCacheData {
    public Date TimeStamp;
    public ArrayList<ChipkPickConditionInfo> AllData;

    public ChipkPickConditionCacheData DeepCopy(){
        ChipkPickConditionCacheData copy = new ChipkPickConditionCacheData();
        // TimeStamp must be non-null here, since getTime is called on it directly.
        copy.TimeStamp = new Date(TimeStamp.getTime());
        // A null AllData stays null in the copy instead of becoming an empty list.
        if(AllData != null){
            copy.AllData = new ArrayList<>();
            for(ChipkPickConditionInfo info : AllData){
                copy.AllData.add(info.deepCopy());
            }
        }
        return copy;
    }
}
