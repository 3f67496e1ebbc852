package module

/**
 * 通用加載状态的数据类，用于表示不同加载阶段的状态。
 */
sealed class LoadingState(
    val isShowLoadingUi: Boolean,
    val hint: String?
) {
    // 等待状态
    data class Pending(
        private val _isShowLoadingUi: Boolean = false,
        private val _hint: String? = "Pending"
    ) : LoadingState(_isShowLoadingUi, _hint)

    // 正在加载中
    data class Loading(
        private val _isShowLoadingUi: Boolean = true,
        private val _hint: String? = "Loading"
    ) : LoadingState(_isShowLoadingUi, _hint)

    // 完成
    data class Finished(
        private val _isShowLoadingUi: Boolean = false,
        private val _hint: String? = "Finished"
    ) : LoadingState(_isShowLoadingUi, _hint)

    // 加载发生错误
    data class Error(
        private val _isShowLoadingUi: Boolean = false,
        private val _hint: String? = "Error",
        val throwable: Throwable? = null
    ) : LoadingState(_isShowLoadingUi, _hint)

}
