/*
 * Names the two video listing sources: paid area and bought content.
 */
package com.privovio.community.page.video

enum class VideoSource {
    /**
     * 付費專區
     */
    Paid,

    /**
     * 已購內容
     */
    Bought
}
