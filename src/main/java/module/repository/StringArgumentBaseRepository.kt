/*
 * Fixes the argument type of SingleArgumentBaseRepository to String.
 */
package module.repository

abstract class StringArgumentBaseRepository<T> : SingleArgumentBaseRepository<String, T>()
