package com.privovio.mobilebackend.mobileService.model.directorandsupervisor

import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toListOfSomething

/**
 * 董監持股明細: the rows of the director holding table for one stock.
 *
 * @property details one row per director or supervisor and month, in the server's order
 */
class ResponseDirectorAndSupervisorDetail(
    val details: List<DirectorAndSupervisorDetail> = emptyList()
) {
    companion object {
        /**
         * Every row becomes one DirectorAndSupervisorDetail, mapped by the Chinese column titles.
         */
        fun parse(dtnoResponse: DtnoResponse): ResponseDirectorAndSupervisorDetail {
            return ResponseDirectorAndSupervisorDetail(
                details = dtnoResponse.toListOfSomething(DirectorAndSupervisorDetail::class.java)
            )
        }
    }
}
