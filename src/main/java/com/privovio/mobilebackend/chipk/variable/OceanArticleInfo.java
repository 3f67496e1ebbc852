/*
 * Holds one article's id, title, url, time, view, retweet and like counts, source name, tags and a
 * hasLiked flag.
 */
package com.privovio.mobilebackend.chipk.variable;

import java.util.Calendar;
import java.util.List;

/**
 * 新聞轉推物件
 */
public class OceanArticleInfo {
    /**
     * Leaves every field at its default of zero, null or false, to be set afterwards.
     */
    public OceanArticleInfo(){

    }

    public OceanArticleInfo(
            int articleId,
            String title,
            String url,
            Calendar newsTime,
            int viewCount,
            String sourceName,
            List<String> tags,
            int retweetCount,
            int likeCount,
            boolean hasLiked
    ){
        // The Calendar and the tag list are stored as given, not copied, so later changes made
        // through the caller's references show through here.
        this.articleId = articleId;
        this.title = title;
        this.url = url;
        this.newsTime = newsTime;
        this.viewCount = viewCount;
        this.sourceName = sourceName;
        this.tags = tags;
        this.retweetCount = retweetCount;
        this.likeCount = likeCount;
        this.hasLiked = hasLiked;
    }

    //ArticleId(Int),
    public int articleId;
    //Title(String),
    public String title;
    //Url(String),
    public String url;
    //NewsTime(DateTime),
    public Calendar newsTime;
    //ViewCount(Int),
    public int viewCount;
    //Source(String),
    public String sourceName;
    //Tags(List<String>),
    public List<String> tags;
    //RetweetCount(Int),
    public int retweetCount;
    //LikeCount(Int)
    public int likeCount;
    //HasLiked(Boolean),
    public boolean hasLiked;

}
