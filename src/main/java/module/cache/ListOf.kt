/*
 * Builds a Type for java.util.List whose element is the given type, using GenericOf.
 */
package module.cache

import java.lang.reflect.Type
import java.util.List

class ListOf(wrapped: Type) : GenericOf(List::class.java, wrapped) {
}
