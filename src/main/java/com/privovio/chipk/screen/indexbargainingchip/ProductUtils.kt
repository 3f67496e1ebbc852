/*
 * Maps a product id to the unit label used for its volume.
 */
package com.privovio.chipk.screen.indexbargainingchip

fun getProductVolumeUnit(productId: String): String {
    // The fifteen listed ids get one label, and any other id gets the second.
    return when (productId) {
        "SFTNF1",
        "SMTNF1",
        "TXF1PM",
        "TXF1",
        "AUDF1",
        "CADF1",
        "EURF1",
        "GBPF1",
        "JPYF1",
        "MESF1",
        "MNQF1",
        "MYMF1",
        "SEKF1",
        "SFTF1",
        "SMTF1" -> "口"
        else -> "元"
    }
}
