/*
 * Balance types, each mapped one-to-one from the repository type.
 */
package module.usecase.balance

/**
 * 表示用[RepoBalanceType]
 */
enum class UseCaseBalanceType {
    UNDEFINED,
    DATE,
    FORMAT_MILLION,
    FORMAT_DOLLAR
}
