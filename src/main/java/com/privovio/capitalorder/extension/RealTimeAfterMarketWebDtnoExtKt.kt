/*
 * Wraps a getDtno call on a RealTimeAfterMarketWeb receiver in a suspend function that runs on the
 * IO dispatcher. It builds member credentials from the caller's arguments and returns the
 * resulting Result of DtnoData.
 */
package com.privovio.capitalorder.extension

import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 下單歷史的成交點
 */
suspend fun RealTimeAfterMarketWeb.getDealTypeMarks(
    appId: Int,
    guid: String,
    authToken: String
): Result<DtnoData> = withContext(Dispatchers.IO) {
    val param = MemberApiParam(
        appId,
        guid,
        authToken
    )
    // Only the credentials in param vary between calls; every other query argument is a fixed
    // constant.
    this@getDealTypeMarks.getDtno(
        param,
        8835188L,
        "SPMode=2;DTMode=0;",
        "1|\u6240\u6709\u4e0a\u5e02\u80a1|A058|\u4e0a\u5e02\u4e0a\u6ac3='1';2|\u6240\u6709\u4e0a\u6ac3\u80a1|A058|\u4e0a\u5e02\u4e0a\u6ac3='2';A039-5|\u6307\u6578\u578b\u80a1\u7968\u57fa\u91d1|A040|\u6240\u5c6cID='5'",
        "0",
        0L
    )
}
