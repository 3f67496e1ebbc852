// Stand-in for firebase-dynamic-links-ktx, which no registry serves; written from the project's callers
// (ShareStockUtils, ShareLinkViewModel, ForumUtils). The Kotlin builders hand on to the served
// firebase-dynamic-links 18.0.0, which builds and shortens the link. Its Java builders have setters but no
// getters, so Kotlin's property syntax does not reach them: the blocks here get small builders of their own
// whose properties keep what is set and pass it to the served builder.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

/** The dynamic links service of the default app. */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Builds a link with [init] and asks the service for its short form of the given [suffix] kind. */
fun FirebaseDynamicLinks.shortLinkAsync(
    suffix: Int,
    init: DynamicLinkBuilder.() -> Unit
): Task<ShortDynamicLink> =
    DynamicLinkBuilder(createDynamicLink()).apply(init).builder.buildShortDynamicLink(suffix)

fun DynamicLinkBuilder.androidParameters(init: AndroidParametersBuilder.() -> Unit) {
    builder.setAndroidParameters(AndroidParametersBuilder().apply(init).builder.build())
}

fun DynamicLinkBuilder.iosParameters(bundleId: String, init: IosParametersBuilder.() -> Unit) {
    builder.setIosParameters(IosParametersBuilder(bundleId).apply(init).builder.build())
}

fun DynamicLinkBuilder.socialMetaTagParameters(init: SocialMetaTagParametersBuilder.() -> Unit) {
    builder.setSocialMetaTagParameters(SocialMetaTagParametersBuilder().apply(init).builder.build())
}

/** The receiver of a [shortLinkAsync] block: the deep link and the domain it is served under. */
class DynamicLinkBuilder internal constructor(val builder: DynamicLink.Builder) {
    // Renamed on the JVM so that setLink below, which the callers also use, keeps its own name.
    @set:JvmName("assignLink")
    var link: Uri? = null
        set(value) {
            field = value
            value?.let { builder.setLink(it) }
        }

    var domainUriPrefix: String? = null
        set(value) {
            field = value
            value?.let { builder.setDomainUriPrefix(it) }
        }

    fun setLink(link: Uri) {
        this.link = link
    }
}

/** The receiver of an [androidParameters] block. */
class AndroidParametersBuilder internal constructor() {
    internal val builder = DynamicLink.AndroidParameters.Builder()

    var minimumVersion: Int = 0
        set(value) {
            field = value
            builder.setMinimumVersion(value)
        }
}

/** The receiver of an [iosParameters] block. */
class IosParametersBuilder internal constructor(bundleId: String) {
    internal val builder = DynamicLink.IosParameters.Builder(bundleId)

    var appStoreId: String? = null
        set(value) {
            field = value
            value?.let { builder.setAppStoreId(it) }
        }
}

/** The receiver of a [socialMetaTagParameters] block: what a shared link shows in a preview. */
class SocialMetaTagParametersBuilder internal constructor() {
    internal val builder = DynamicLink.SocialMetaTagParameters.Builder()

    var title: String? = null
        set(value) {
            field = value
            value?.let { builder.setTitle(it) }
        }

    var description: String? = null
        set(value) {
            field = value
            value?.let { builder.setDescription(it) }
        }

    var imageUrl: Uri? = null
        set(value) {
            field = value
            value?.let { builder.setImageUrl(it) }
        }
}
