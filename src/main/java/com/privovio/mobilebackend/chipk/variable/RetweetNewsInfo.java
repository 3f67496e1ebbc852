package com.privovio.mobilebackend.chipk.variable;

import java.io.Serializable;

/**
 * 討論串新聞主物件
 */
public class RetweetNewsInfo implements Serializable {
    //ID(Int),
    public int id;
    //Title(String),
    public String title;
    //Url(String),
    public String url;
    //SourceName(String)
    public String sourceName;
    //LikeCount(Int),
    public int likeCount;
    //RetweetCount(Int)
    public int retweetCount;
}
