package com.privovio.community.page.photo.detail

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The VIP club's photo viewer (a photo tapped on its 相片 tab) opens, before any save has begun. */
@RunWith(RobolectricTestRunner::class)
class PhotoDetailActivityTest {

    @Test
    fun aTappedPhotoOpensInTheViewer() {
        val intent = PhotoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "https://example.com/photo.jpg")
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
    }
}
