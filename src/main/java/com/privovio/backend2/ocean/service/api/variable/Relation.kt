package com.privovio.backend2.ocean.service.api.variable

/**
 * Which kind of membership a club check asks about; [value] is sent.
 */
enum class Relation(val value: Int) {
    AllClub(0)
}
