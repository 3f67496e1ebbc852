/*
 * Identifies where a post was started; each origin carries fixed Firebase and Flurry parameter
 * strings.
 */
package com.privovio.chipk.screen.forum.v3.post

enum class PostFrom(
    val firebaseParameter: String,
    val flurryParameter: String,
) {

    Stock(
        firebaseParameter = "FRM",
        flurryParameter = "PST4FRM"
    ),

    Personal(
        firebaseParameter = "USR",
        flurryParameter = "PST4USR"
    )
}
