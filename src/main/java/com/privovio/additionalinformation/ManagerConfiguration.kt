/*
 * Bundles every dependency a manager needs into one value: the OkHttp WebSocket factory and
 * request with a listener, the revisit web service, a JSON parser, the cache database, lists of
 * data-manager factories and reference converters, two coroutine dispatchers and an RxJava
 * scheduler.
 */
package com.privovio.additionalinformation

import com.privovio.additionalinformation.model.datamanager.MultipleDataManager
import com.privovio.additionalinformation.model.datamanager.ReferenceConverter
import com.privovio.additionalinformation.model.json.JsonParser
import com.privovio.additionalinformation.model.local.CacheDatabase
import com.privovio.additionalinformation.model.remote.WebSocketProviderImpl
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import io.reactivex.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Request
import okhttp3.WebSocket

/**
 * As a data class, copy() can replace one dependency, such as a dispatcher, while keeping the
 * others; equality compares all eleven fields.
 */
data class ManagerConfiguration(
    val webSocketFactory: WebSocket.Factory,
    val request: Request,
    val providerListener: WebSocketProviderImpl.WebSocketListener,
    val webImpl: AdditionalInformationRevisitWeb,
    val jsonParser: JsonParser,
    val dataBase: CacheDatabase,
    val multipleDataManagerFactoryList: List<MultipleDataManager.Factory>,
    val referenceConverterList: List<ReferenceConverter>,
    val ioDispatcher: CoroutineDispatcher,
    val operatorDispatcher: CoroutineDispatcher,
    val computationScheduler: Scheduler
)
