package module.usecase.balance

/**
 * 表示用[RepoBalance]
 */
data class UseCaseBalance(
    val useCaseBalanceType: UseCaseBalanceType,
    val itemTitle: String,
    val items: List<String>
)
