package com.privovio.community.page.photo.detail

import android.view.MotionEvent
import android.widget.ImageView
import com.privovio.community.R
import org.junit.Assert.assertEquals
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

    /** A touch before the photo has arrived leaves the viewer fitting the photo to come, not a matrix made without it. */
    @Test
    fun aTouchBeforeThePhotoArrivesLeavesItFitted() {
        // Nothing listens at this port, so the photo never arrives.
        val intent = PhotoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/photo.jpg")
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        val image = activity.findViewById<ImageView>(R.id.photo_detail_imageView)
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(ImageView.ScaleType.FIT_CENTER, image.scaleType)
    }
}
