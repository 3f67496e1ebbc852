package module.repository.balance

/**
 * One table column. items is ordered like the data rows it came from.
 */
data class RepoBalance(
    val repoBalanceType: RepoBalanceType = RepoBalanceType.UNDEFINED,
    val itemTitle: String,
    val items: List<String>
)
