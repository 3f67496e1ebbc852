package module.cache

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays

/**
 * A [ParameterizedType] built at run time, e.g. GenericOf(List::class.java, Foo::class.java) for
 * List<Foo>, so Gson keeps the element type that a reified Class would erase.
 */
open class GenericOf(
    private val raw: Class<*>,
    private vararg val arguments: Type
) : ParameterizedType {

    override fun getRawType(): Type = raw

    override fun getActualTypeArguments(): Array<out Type> = arguments.clone()

    override fun getOwnerType(): Type? = null

    // Gson caches adapters by type, so two descriptions of the same type must be equal.
    override fun equals(other: Any?): Boolean =
        other is ParameterizedType && other.ownerType == null && raw == other.rawType &&
            Arrays.equals(arguments, other.actualTypeArguments)

    override fun hashCode(): Int = raw.hashCode() xor Arrays.hashCode(arguments)

    override fun toString(): String = raw.typeName + arguments.joinToString(", ", "<", ">") { it.typeName }
}
