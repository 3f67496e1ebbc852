/*
 * Supplies the Bundle for the item clicked at a given position.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

import android.os.Bundle

interface GetItemClickedBundleListener {

    /**
     * 回傳點擊位置的Bundle
     */

    fun getBundle(position: Int): Bundle

}
