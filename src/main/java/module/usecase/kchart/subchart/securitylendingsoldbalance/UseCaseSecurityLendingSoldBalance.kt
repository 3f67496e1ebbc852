/*
 * One dated chart point; the balance is nullable and copied unchanged from the source.
 */
package module.usecase.kchart.subchart.securitylendingsoldbalance

import java.util.Calendar

data class UseCaseSecurityLendingSoldBalance(
    val date: Calendar,
    val balance: Long?
)
