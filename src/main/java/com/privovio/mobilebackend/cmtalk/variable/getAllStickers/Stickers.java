package com.privovio.mobilebackend.cmtalk.variable.getAllStickers;

import java.util.ArrayList;

/**
 * 資料夾貼圖
 */
public class Stickers {
    /** The folder icon. 資料夾的 Icon */
    public String folderIcon;

    /**  The sticker urls. 貼圖子圖 */
    public ArrayList<String> stickerUrls = new ArrayList<>();
}
