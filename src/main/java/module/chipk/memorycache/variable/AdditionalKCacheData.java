/*
 * Holds a timestamped AdditionalKData list and returns a list built from each entry's deepCopy.
 */
package module.chipk.memorycache.variable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import module.chipk.memorycache.AdditionalKData;

public class AdditionalKCacheData {
    public Date TimeStamp;
    public List<AdditionalKData> AllData;

    /**
     * Returns only the copied list, not a new cache object, so the timestamp is not part of the
     * result.
     */
    public List<AdditionalKData> DeepCopy(){
        List<AdditionalKData> newData = new ArrayList<>();
        for(AdditionalKData additionalKData : AllData){
            newData.add(additionalKData.deepCopy());
        }
        return newData;
    }
}
