/*
 * Registers ForumPageBuilder as the one shared IForumPageBuilder, resolved by type with no
 * qualifier.
 */
package com.privovio.community.di

import com.privovio.community.model.forum.ForumPageBuilder
import com.privovio.community.model.forum.IForumPageBuilder
import org.koin.dsl.module

val communityParserModule = module {
    single<IForumPageBuilder> {
        ForumPageBuilder()
    }
}
