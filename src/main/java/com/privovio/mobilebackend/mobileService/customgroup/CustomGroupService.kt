package com.privovio.mobilebackend.mobileService.customgroup

import com.privovio.mobilebackend.mobileService.customgroup.model.CustomGroupType
import com.privovio.mobilebackend.mobileService.customgroup.model.ResponseCustomGroup
import com.privovio.mobilebackend.mobileService.customgroup.model.ResponseNewCustomGroup
import com.privovio.mobilebackend.mobileService.model.SuccessResult

import io.reactivex.Single

import org.json.JSONObject

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Every call is an HTTP GET to the same handler and is told apart only by the fixed action query.
 * All data, including names and stock lists, travels as URL query parameters, and only the token
 * goes in the Authorization header. In updateCustomGroupNameAndContent, groupType has a default
 * but sits before required parameters, so callers must use named arguments to leave it out. Both
 * groupType defaults send CustomGroupType.STOCK.requestId. The orderMap JSONObject is written into
 * the query through Retrofit's string conversion, which gives its toString() JSON text. Nothing is
 * sent in a request body. Each call yields a Single, so each one emits one parsed response or an
 * error.
 */
internal interface CustomGroupService {

    /**
     * 新增自選清單.
     *
     * @param appId                      應用程式的 id.
     * @param guid                       使用者唯一標籤.
     * @param authToken                  登入後取得的 jwt token.
     * @param groupName                  自選清單名稱.
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=addcustomgroup")
    fun createCustomGroup(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("docname") groupName: String
    ): Single<ResponseNewCustomGroup>

    /**
     * 刪除自選清單.
     *
     * @param appId         應用程式的 id.
     * @param guid          使用者唯一標籤.
     * @param authToken     登入後取得的 jwt token.
     * @param groupId       自選群組的GUID
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=deletecustomgroup")
    fun deleteCustomGroup(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("docno") groupId: String
    ): Single<SuccessResult>

    /**
     * 取得自選群組.
     *
     * @param appId         應用程式的 id.
     * @param guid          使用者唯一標籤.
     * @param authToken     登入後取得的 jwt token.
     * @param groupType     自選清單類型
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=getcustomgroupwithorderandlist")
    fun getCustomGroupsWithOrderAndContent(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("docType") groupType: String = CustomGroupType.STOCK.requestId
    ): Single<ResponseCustomGroup>

    /**
     * 更新自選清單名字
     *
     * @param appId         應用程式的 id.
     * @param guid          使用者唯一標籤.
     * @param authToken     登入後取得的 jwt token.
     * @param groupId       自選群組的GUID
     * @param newGroupName  自選清單的新名字
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=updatecustomgroupname")
    fun updateCustomGroupName(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("docno") groupId: String,
        @Query("docname") newGroupName: String
    ): Single<SuccessResult>

    /**
     * 更新自選清單名字以及自選股.
     *
     * @param appId         應用程式的 id.
     * @param guid          使用者唯一標籤.
     * @param authToken     登入後取得的 jwt token.
     * @param groupType     自選清單類型
     * @param groupId       自選群組的 GUID
     * @param groupName     自選清單的名字
     * @param newStockIds   自選股的列表
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=updatecustomlist")
    fun updateCustomGroupNameAndContent(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("docType") groupType: String = CustomGroupType.STOCK.requestId,
        @Query("docno") groupId: String,
        @Query("docname") groupName: String,
        @Query("list") newStockIds: String
    ): Single<SuccessResult>

    /**
     * 更改自選股順序
     *
     * @param appId         應用程式的 id.
     * @param guid          使用者唯一標籤.
     * @param authToken     登入後取得的 jwt token.
     * @param orderMap      最新的順序
     */
    @GET("MobileService/ashx/CustomerGroup/CustomGroup.ashx?action=updatecustomgrouporder")
    fun updateCustomGroupsOrder(
        @Query("appid") appId: Int,
        @Query("guid") guid: String,
        @Header("Authorization") authToken: String,
        @Query("ordermap") orderMap: JSONObject
    ): Single<SuccessResult>
}
