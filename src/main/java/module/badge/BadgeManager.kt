/*
 * Contract for setting or clearing a numeric badge count.
 */
package module.badge

interface BadgeManager {
	fun removeCount()
	fun applyCount(count: Int)
}
