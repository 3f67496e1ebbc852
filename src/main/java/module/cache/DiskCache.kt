/*
 * Contract for storing and reading objects by string key, using an explicit reflective Type for
 * conversion.
 */
package module.cache

import java.lang.reflect.Type

interface DiskCache {
	fun <T : Any> get(key: String, type: Type): T?
	fun <T : Any> put(key: String, data: T, type: Type)
}
