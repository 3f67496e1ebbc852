/*
 * Exposes the course page URL, read once from shared preferences when the ViewModel is created.
 */
package com.privovio.community.page.course

import androidx.lifecycle.ViewModel
import com.privovio.community.utils.CommunitySharedPreferences

internal class CourseViewModel(sharedPreferences: CommunitySharedPreferences) :
    ViewModel() {

    val courseUrl: String = sharedPreferences.course
}
