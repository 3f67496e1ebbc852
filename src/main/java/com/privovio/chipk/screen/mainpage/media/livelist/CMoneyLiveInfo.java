/*
 * Plain mutable holder for one live room's listing: view count, room id and status, creation time,
 * notice start and end times, an access flag, and display texts and URLs, filled field by field
 * after the no-argument constructor.
 */
package com.privovio.chipk.screen.mainpage.media.livelist;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration;

import java.util.Calendar;

public class CMoneyLiveInfo
{
    public int viewCount;
    public int roomId;
    public String title;
    public Enumeration.RoomStatus roomStatus;
    public Calendar createTime;
    public Calendar noticeStartTime;
    public Calendar noticeEndTime;
    public boolean hasAuth;

    public String host;
    public String thumbnailUrl;
    public String description;
    public String url;
    public String subtitle;
    public CMoneyLiveInfo()
    {

    }


}
