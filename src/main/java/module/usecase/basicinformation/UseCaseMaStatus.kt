/*
 * Use-case status values, each mapped one-to-one from RepositoryMaStatus.
 */
package module.usecase.basicinformation

/**
 * 表示用[RepositoryMaStatus]
 */
enum class UseCaseMaStatus {
    UNKNOWN,
    BEAR_MA_TYPE,
    MEDIUM_MA_TYPE,
    BULL_MA_TYPE
}
