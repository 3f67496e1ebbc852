/*
 * Caches IndexCreditMaintenanceRatioInfo entries with a timestamp, and DeepCopy builds a new cache
 * whose list holds each entry's DeepCopy result.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.chipk.variable.IndexCreditMaintenanceRatioInfo;

import java.util.ArrayList;
import java.util.Date;

public class IndexCreditMaintenanceRatioCacheData {
    public Date TimeStamp;

    public ArrayList<IndexCreditMaintenanceRatioInfo> DataSet;

    public IndexCreditMaintenanceRatioCacheData DeepCopy(){
        IndexCreditMaintenanceRatioCacheData copy = new IndexCreditMaintenanceRatioCacheData();
        // The Date reference is shared with the original, and DataSet must be non-null for the
        // loop below.
        copy.TimeStamp = this.TimeStamp;
        copy.DataSet = new ArrayList<>();

        for(IndexCreditMaintenanceRatioInfo data : DataSet){
            copy.DataSet.add(data.DeepCopy());
        }
        return copy;
    }
}
