/*
 * Holds one forum post or reply as a serializable model: author display data, counters, an
 * optional retweeted news item, nested replies and stock tags. deepCopy builds a separate tree by
 * recursing through the replies and copying the retweet and each stock tag. Edits to the copy's
 * lists and retweet therefore leave the source untouched.
 */
package com.privovio.chipk.screen.news.content;

import com.privovio.mobilebackend.chipk.variable.RetweetNewsInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumArticleInfo implements Serializable {
    public RetweetNewsInfo RetweetNewsArticle;
    public String HeadImagePath;
    public String NickName;
    public String Content;
    public String ContentImage;
    public String ContentVideoPath;

    public int ReplyCount;
    public int LikeCount;

    public long ArticleId;
    public long AuthorChannelId;



    public long CreateTime;
    public boolean IsLiked;
    /**
     * Nested replies of the same type. deepCopy iterates this list without a null check, so it
     * must be non-null; the reply page sets an empty list.
     */
    public ArrayList<ForumArticleInfo> ReplyArticle;
    public ArrayList<StockInfo> StockTag;
    public LevelInfo levelInfo;

    /**
     * 新增深層複製方法，複製自己跟RetweetNewsInfo,複製ReplyArticle列表中的所有自己
     * @return 深層複製的自己
     */
    public ForumArticleInfo deepCopy() {

        ForumArticleInfo copy = new ForumArticleInfo();
        // 直接複製的資料
        copy.ArticleId = this.ArticleId;
        copy.HeadImagePath = this.HeadImagePath;
        copy.NickName = this.NickName;
        copy.LikeCount = this.LikeCount;
        copy.IsLiked = this.IsLiked;
        copy.CreateTime = this.CreateTime;
        copy.ReplyCount = this.ReplyCount;
        copy.ContentImage = this.ContentImage;
        copy.ContentVideoPath = this.ContentVideoPath;
        copy.Content = this.Content;
        // The level object is shared by reference, not duplicated, so a change made to it through
        // the copy also shows in the source.
        copy.levelInfo = this.levelInfo;
        copy.AuthorChannelId = this.AuthorChannelId;
        // 複製轉推新聞的資料
        if (this.RetweetNewsArticle != null) {
            RetweetNewsInfo backup = new RetweetNewsInfo();
            backup.id = RetweetNewsArticle.id;
            backup.likeCount = RetweetNewsArticle.likeCount;
            backup.retweetCount = RetweetNewsArticle.retweetCount;
            backup.sourceName = RetweetNewsArticle.sourceName;
            backup.title = RetweetNewsArticle.title;
            backup.url = RetweetNewsArticle.url;
            copy.RetweetNewsArticle = backup;
        }

        // 轉換回覆的資料結構，也就是支援轉換無限多層回覆
        copy.ReplyArticle = new ArrayList<>();
        for (ForumArticleInfo reply : this.ReplyArticle) {
            ForumArticleInfo replyCopy = reply.deepCopy();
            copy.ReplyArticle.add(replyCopy);
        }
        // 轉換股票tag的資料
        if (this.StockTag != null) {

            copy.StockTag = new ArrayList<>();


            for (StockInfo stockInfo : this.StockTag) {
                StockInfo stockInfoCopy = stockInfo.deepCopy();
                copy.StockTag.add(stockInfoCopy);
            }
        }


        return copy;
    }
}
