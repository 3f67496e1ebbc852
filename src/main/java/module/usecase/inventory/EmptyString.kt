package module.usecase.inventory

/**
 * The empty text, written String.Empty by the inventory models for unset fields.
 */
val String.Companion.Empty: String
    get() = ""
