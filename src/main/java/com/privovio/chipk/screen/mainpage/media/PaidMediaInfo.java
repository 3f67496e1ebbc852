/*
 * Plain data holder for one paid channel. It holds the channel's identity, texts, preview image,
 * start and end times, prices before and after discount, purchase and online counts, and access
 * fields. All fields are public and mutable, and nothing here checks their values.
 */
package com.privovio.chipk.screen.mainpage.media;

import java.math.BigDecimal;
import java.util.Calendar;

public class PaidMediaInfo {
    /**
     * 付費頻道編號
     */
    public long id;
    /** 房間id*/
    public int roomId;
    /**付費頻道名稱*/
    public String title;
    /**付費頻道文案說明*/
    public String description;
    /**付費頻道作者*/
    public String authorName;
    /**預覽圖片的imageUrl*/
    public String previewImageUrl;
    /**付費頻道開始時間*/
    public Calendar startTime;
    /**付費頻道結束時間*/
    public Calendar endTime;
    /**付費頻道活動優惠後價格*/
    public BigDecimal price;
    /**付費頻道活動優惠前新台幣價格*/
    public BigDecimal originalPrice;

    /**
     * 購買人數
     */
    public int purchaseCount;

    /**
     * 目前在線人數
     */
    public int onlineCount;

    /**
     * 介紹頻道 如果購買了可以看到影片連結
     */
    public String mediaOverview;

    public String downloadFileUrl;

    public boolean hasAuth;
}
