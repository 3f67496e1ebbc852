/*
 * Enumerates channel categories, each carrying a string code.
 */
package com.privovio.mobilebackend.mobileService.model

/**
 * 頻道類別
 * @param value 值
 * */
enum class ChannelCategory(val value: String) {
    /**
     * Codes are not a contiguous range: 0, 6, 101 and 601 sit among powers of two.
     */
    All(value = "0"),
    Finance(value = "1"),
    Entertainment(value = "2"),
    Technology(value = "4"),
    Favorite(value = "6"),
    Food(value = "8"),
    Other(value = "16"),
    Recreation(value = "32"),
    News(value = "64"),
    People(value = "101"),
    Travel(value = "128"),
    Sport(value = "256"),
    Political(value = "512"),
    Signal(value = "601")
}
