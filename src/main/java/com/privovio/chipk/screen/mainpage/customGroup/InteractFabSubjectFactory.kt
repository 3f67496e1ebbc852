/*
 * Creates a new PublishSubject of views on each call, so each caller gets its own stream, which
 * replays nothing.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import io.reactivex.subjects.PublishSubject

object InteractFabSubjectFactory : () -> PublishSubject<View> {

    override fun invoke(): PublishSubject<View> {
        return PublishSubject.create<View>()
    }
}
