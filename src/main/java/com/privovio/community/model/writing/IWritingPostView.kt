/*
 * Callback contract for opening the detail of a selected WritingPost.
 */
package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost

interface IWritingPostView {

    fun clickForDetail(data: WritingPost)
}
