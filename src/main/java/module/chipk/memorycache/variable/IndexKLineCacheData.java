/*
 * Caches index KLineData with a timestamp, and DeepCopy builds a new cache object with a new list.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.mobileService.model.KLineData;

import java.util.ArrayList;
import java.util.Date;

public class IndexKLineCacheData {
    public Date TimeStamp;
    public ArrayList<KLineData> KLineSet;

    public IndexKLineCacheData DeepCopy(){
        IndexKLineCacheData copy = new IndexKLineCacheData();
        copy.TimeStamp = this.TimeStamp;
        copy.KLineSet = new ArrayList<>();
        // Only the list is new, so the KLineData elements and the Date are the same objects as in
        // the original.
        copy.KLineSet.addAll(this.KLineSet);
        return copy;
    }
}
