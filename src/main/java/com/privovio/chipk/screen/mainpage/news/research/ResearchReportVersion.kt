/*
 * Picks which research-report row layout to use and supplies a factory that builds the matching
 * view holder for a parent ViewGroup, with the choice read from a remote config string.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.view.ViewGroup
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

/**
 * Demo 研究報告樣式
 */
enum class ResearchReportVersion {
    A {
        override val viewHolderFactory: (viewGroup: ViewGroup) -> ResearchReportViewHolder
            get() = { ResearchReportAViewHolder(it) }
    },
    B {
        override val viewHolderFactory: (viewGroup: ViewGroup) -> ResearchReportViewHolder
            get() = { ResearchReportBViewHolder(it) }
    };

    abstract val viewHolderFactory: (viewGroup: ViewGroup) -> ResearchReportViewHolder

    companion object {
        /**
         * The remote string is uppercased with the default locale and compared to the constant
         * names, so "b" selects B, while any value that matches no name returns default.
         */
        fun getOrDefault(default: ResearchReportVersion) = FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.ResearchReportVersion)
            .run { values().firstOrNull { it.name == this.uppercase(Locale.getDefault()) } }
            ?: default
    }
}
