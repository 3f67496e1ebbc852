/*
 * The periods callers may request; each maps one-to-one onto a repository period.
 */
package module.usecase.fundheldstockhistory

enum class Period {
    Month,
    Quarter
}
