/*
 * RxJava Function that turns a raw DtnoResponse into a ResponseDirectorAndSupervisorDetail by
 * passing it unchanged to that type's parse method. As an object with no fields, one shared
 * instance serves every caller.
 */
package com.privovio.mobilebackend.mobileService

import com.privovio.mobilebackend.mobileService.model.directorandsupervisor.ResponseDirectorAndSupervisorDetail
import com.privovio.mobilebackend.model.DtnoResponse

import io.reactivex.functions.Function

/**
 * 解析董監持股明細響應結果
 */
private object DirectorAndSupervisorDetailMapper :
    Function<DtnoResponse, ResponseDirectorAndSupervisorDetail> {

    override fun apply(it: DtnoResponse): ResponseDirectorAndSupervisorDetail {
        return ResponseDirectorAndSupervisorDetail.parse(it)
    }

}
