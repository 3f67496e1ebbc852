/*
 * Caches a KLineData list with a timestamp and returns a copy whose list is a new ArrayList.
 */
package module.chipk.memorycache.variable;

import com.privovio.mobilebackend.mobileService.model.KLineData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 儲存KLine的資料快取
 */
public class KLineCacheData {
    public Date TimeStamp;
    public List<KLineData> kLineSet;

    /**
     * 回傳自己ㄉ深拷貝
     * @return 深拷貝
     */
    public KLineCacheData DeepCopy(){
        KLineCacheData copy = new KLineCacheData();
        copy.TimeStamp = this.TimeStamp;
        copy.kLineSet = new ArrayList<>();
        // addAll copies element references, so the KLineData objects and the Date stay shared with
        // this cache, and kLineSet must be non-null.
        copy.kLineSet.addAll(this.kLineSet);
        return copy;
    }
}
