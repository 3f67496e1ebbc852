/*
 * Retrofit interface for broker data transmission. It fetches a public RSA key, lists brokers that
 * can be imported, and submits an encrypted inventory request. Every call POSTs a JSON body with
 * the Authorization header and returns an RxJava source that runs only when subscribed.
 */
package com.privovio.mobilebackend.brokerdatatransmission

import com.privovio.mobilebackend.brokerdatatransmission.model.ResponseImportableBroker
import com.privovio.mobilebackend.brokerdatatransmission.model.ResponseRsaKey
import com.privovio.mobilebackend.chipk.variable.inventory.http.request.EncryptedInventoryRequest
import com.privovio.mobilebackend.oceanService.SampleUserAuthRequest

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BrokerDataTransmissionService {

    /**
     * The Single emits the parsed key response, whose key string may be null.
     */
    @POST("BrokerDataTransmission/api/encryptionkey")
    fun getRsaKey(
        @Body request: SampleUserAuthRequest,
        @Header("Authorization") authToken: String
    ): Single<ResponseRsaKey>


    @POST("BrokerDataTransmission/api/brokers")
    fun getImportableBrokers(
        @Body request: SampleUserAuthRequest,
        @Header("Authorization") authToken: String
    ): Single<ResponseImportableBroker>


    /**
     * Completable gives only success or failure, and any response body is dropped.
     */
    @POST("BrokerDataTransmission/api/fetch/transactionhistory")
    fun driveToGetInventoryInfo(
        @Body request: EncryptedInventoryRequest,
        @Header("Authorization") authToken: String
    ): Completable

}
