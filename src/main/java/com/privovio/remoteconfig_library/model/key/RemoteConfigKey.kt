package com.privovio.remoteconfig_library.model.key

/**
 * A Remote Config parameter: its name and, through the type argument that each key class fixes,
 * the type its value is read as (Long, String, Boolean or Double).
 */
abstract class RemoteConfigKey<T>(val keyName: String)
