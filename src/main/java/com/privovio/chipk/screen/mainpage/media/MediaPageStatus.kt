/*
 * Names the media page sections with Int codes, so a section can travel through a Bundle.
 */
package com.privovio.chipk.screen.mainpage.media

import kotlin.jvm.JvmStatic

enum class MediaPageStatus(val value:Int) {
    None(0),
    Live(1),
    Media(2),
    Bought(3);

    companion object{
        /**
         * Scans values() in order and returns null for a code with no match, such as 4.
         */
        @JvmStatic fun fromInt(int: Int):MediaPageStatus?{
            for(status in values()){
                if(status.value == int){
                    return status
                }
            }
            return null
        }
    }
}
