package module

/**
 * 管控功能開關。
 *
 * 透過此類別取得所需的 FeatureFlag 開關資訊。
 */
enum class FeatureFlag(val isEnabled: Boolean) {
    /**
     * A placeholder entry that is always disabled.
     */
    None(false);
}
