package module

/**
 * Returns a list by replacing all elements that match [predicate] with the values returned by the specified [transform] function
 */
inline fun <reified T> Iterable<T>.replaceWhile(
    predicate: (T) -> Boolean,
    transform: (T) -> T
): List<T> {
    // Matching is per element, not a prefix; all matches are replaced, order and size stay the
    // same.
    return map { element ->
        if (predicate(element)) {
            transform(element)
        } else {
            element
        }
    }
}

/**
 * Returns a list by replacing each element for which [predicate] returns a non-null value with the result of [transform]
 */
inline fun <reified T, reified R> Iterable<T>.replaceWhileNotNull(
    predicate: (T) -> R?,
    transform: (T, R) -> T
): List<T> {
    return map { element ->
        val transformTo = predicate(element)
        // A null from predicate keeps the element; any non-null result is handed to transform.
        if (null != transformTo) {
            transform(element, transformTo)
        } else {
            element
        }
    }
}
