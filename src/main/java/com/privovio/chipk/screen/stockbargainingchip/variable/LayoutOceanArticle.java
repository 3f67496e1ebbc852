/*
 * Serializable holder for one article entry: its id, like, retweet and view counts, creation time,
 * title, link, source name and whether it is liked.
 */
package com.privovio.chipk.screen.stockbargainingchip.variable;

import java.io.Serializable;
import java.util.Calendar;

public class LayoutOceanArticle implements Serializable {

    public long articleId;

    public int likeCount;

    public int retweetCount;

    public int viewCount;

    public Calendar createTime;

    // 文章標題
    public String title;

    // 原始鏈結
    public String url;

    // 來源名字
    public String sourceName;

    // 是否喜歡
    public boolean hasLike;

}
