package com.privovio.community.model.newpost

import com.privovio.community.variable.forum.post.message.Image

/**
 * Callback for cancelling an image upload that was started for a post.
 */
interface ICancelUploadImage {

    /**
     * Cancel upload image
     *
     * @param image cancel upload image
     */
    fun cancelUpload(image: Image)
}
