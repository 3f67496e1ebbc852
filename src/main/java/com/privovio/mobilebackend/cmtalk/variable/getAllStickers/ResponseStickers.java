package com.privovio.mobilebackend.cmtalk.variable.getAllStickers;

import com.privovio.mobilebackend.generalTools.ResponseBase;

import java.util.ArrayList;

/**
 * 第1個欄位 : 資料夾圖片 Url<br />
 * 第n個欄位 : 貼圖子圖片 Url<br />
 */
public class ResponseStickers extends ResponseBase {
    /** The stickers. 資料夾貼圖 */
    public ArrayList<Stickers> stickers = new ArrayList<>();

    /**
     * Message text returned alongside the sticker folders; the list itself starts empty rather
     * than null.
     */
    public String responseMsg;
}
