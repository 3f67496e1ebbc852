/*
 * Caches a CalculateRateInfo list with a timestamp, and DeepCopy builds a new cache whose list
 * holds each entry's deepCopy result.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.chipk.variable.CalculateRateInfo;

import java.util.ArrayList;
import java.util.Date;

/**
 * 快取資訊
 */
public class CalculateRateCacheData {
    public Date TimeStamp;
    public ArrayList<CalculateRateInfo> DataSet;

    public CalculateRateCacheData DeepCopy(){
        CalculateRateCacheData copy = new CalculateRateCacheData();
        // The copy shares this cache's Date object, because only the reference is assigned.
        copy.TimeStamp = this.TimeStamp;
        copy.DataSet = new ArrayList<>();
        for(CalculateRateInfo info : this.DataSet){
            copy.DataSet.add(info.deepCopy());
        }
        return copy;
    }
}
