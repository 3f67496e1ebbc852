/*
 * Receives a view-holder event together with the forum list item it concerns.
 */
package com.privovio.chipk.screen.forum.v3.list

import com.privovio.chipk.screen.forum.v3.list.viewholder.ForumListEvent

interface ForumListEventListener {
    fun onEvent(event: ForumListEvent, item: ForumListItem)
}
