/*
 * Models an image picked for a question as either a storage image or a stock chart, each exposing
 * its url as the shared path.
 */
package com.privovio.chipk.screen.forum.v3.ask

sealed class SelectedImage {

    abstract val path: String

    data class StorageImage(
        val url: String
    ) : SelectedImage() {
        override val path: String
            get() = url
    }

    data class StockChart(
        val url: String
    ) : SelectedImage() {
        override val path: String
            get() = url
    }
}
