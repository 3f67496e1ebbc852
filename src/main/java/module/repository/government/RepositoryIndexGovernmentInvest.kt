package module.repository.government

/**
 * @param date 日期
 * @param boughtProportion 集中占比[買進]
 * @param soldProportion 集中占比[賣出]
 * @param boughtSoldProportion 集中占比[買賣超]
 * @param boughtAmount 買進總計
 * @param soldAmount 賣出總計
 * @param boughtSoldAmount 買賣超總計
 */
data class RepositoryIndexGovernmentInvest(val date: String,
                                           val boughtProportion: Double,
                                           val soldProportion: Double,
                                           val boughtSoldProportion: Double,
                                           val boughtAmount: Double,
                                           val soldAmount: Double,
                                           val boughtSoldAmount: Double
                                            )
