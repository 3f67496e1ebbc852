/*
 * Enumerates five trigger sources, each carrying a fixed logParam string.
 */
package module.usecase.rating

enum class TriggerFrom(val logParam: String) {
    Like("Thumb"),
    Bookmark("PostCollected"),
    Follow("ClientFollow"),
    PostArticle("Comment"),
    ImportInventory("Inventory")
}
