/*
 * Reads a typed value from FirebaseRemoteConfig by inspecting the key object's generic superclass
 * to choose the matching getter.
 */
package com.privovio.remoteconfig_library.extension

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType

/**
 * 利用 [remoteConfigKey] 取得firebase remote config內對應的值
 *
 * @param remoteConfigKey 對應的key
 * @return 數值
 * @throws IllegalArgumentException 不支援的類型
 */
inline fun <reified T> FirebaseRemoteConfig.getKeyValue(remoteConfigKey: RemoteConfigKey<T>): T {
    val keyName = remoteConfigKey.keyName
    // The cast succeeds only when the key's class extends a parameterized superclass, for example
    // a subclass of RemoteConfigKey<Long>; otherwise it throws ClassCastException.
    val type =
        (remoteConfigKey::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    val value = when (type) {
        // Boxed classes are compared because generic type arguments are always reference types.
        Long::class.javaObjectType -> {
            getLong(keyName)
        }
        String::class.java -> {
            getString(keyName)
        }
        Boolean::class.javaObjectType -> {
            getBoolean(keyName)
        }
        Double::class.javaObjectType -> {
            getDouble(keyName)
        }
        else -> {
            throw IllegalArgumentException("不支援的類型")
        }
    }
    // This unchecked cast holds because the getter was chosen from T's own type argument.
    return value as T
}
