package com.privovio.backend2.additioninformationrevisit.service

import com.privovio.backend2.additioninformationrevisit.service.api.request.GetRequestParam
import com.privovio.backend2.additioninformationrevisit.service.api.request.RequestIds
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of the additional-information server: rows of a data type, all of them, by target
 * keys, by a multiple-query value, by another query, or trading signals. Column and key lists are
 * sent comma-separated; every answer is a JSON array of rows of strings.
 */
interface AdditionalInformationRevisitService {

    @POST("AdditionInformationRevisit/api/GetAll/{typeName}")
    suspend fun getAll(
        @Header("Authorization") bearer: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Body ids: RequestIds
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit/api/GetTarget/{typeName}")
    suspend fun getTarget(
        @Header("Authorization") bearer: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit/api/GetMultiple/{typeName}")
    suspend fun getMultiple(
        @Header("Authorization") bearer: String,
        @Path("typeName") typeName: String,
        @Query("columns") columns: String,
        @Query("keyNamePath") keyNamePath: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit/api/GetOtherQuery/{requestType}/{responseType}")
    suspend fun getOtherQuery(
        @Header("Authorization") bearer: String,
        @Path("requestType") requestType: String,
        @Path("responseType") responseType: String,
        @Query("columns") columns: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>

    @POST("AdditionInformationRevisit/api/GetSignal")
    suspend fun getSignal(
        @Header("Authorization") bearer: String,
        @Body param: GetRequestParam
    ): Response<List<List<String>>>
}
