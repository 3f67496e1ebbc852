/*
 * Holds one date's trading figures for three investor groups and for their combined total. Each
 * group has a share count, a share percentage and a volume.
 */
package module.repository.kchart.subchart.fundation

import java.util.Calendar

/**
 * Only the date is required and every figure may be null, so callers must check each field on its
 * own rather than the whole record.
 */
data class RepositoryFoundation(val date: Calendar,
                                val foreignShare: Long?, //外資交易股數
                                val foreignSharePercentage: Double?, //外資交易股數佔比
                                val foreignInvestorsVolume: Long?, //外資交易張數
                                val investmentTrustShare: Long?, //投信交易股數
                                val investmentTrustSharePercentage: Double?, //投信交易股數佔比
                                val investmentTrustVolume: Long?, //投信交易張數
                                val brokerShare: Long?, //券商交易股數
                                val brokerSharePercentage: Double?, //券商交易股數佔比
                                val brokerVolume: Long?, //券商交易張數
                                val institutionalInvestorsShare: Long?, //三大法人交易股數
                                val institutionalInvestorsSharePercentage: Double?, //三大法人交易股數佔比
                                val institutionalInvestorsVolume: Long? //三大法人交易張數
) {
}
