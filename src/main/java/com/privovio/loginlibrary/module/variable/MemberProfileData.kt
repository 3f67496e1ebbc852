package com.privovio.loginlibrary.module.variable

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneAccountInfoService.AccountInfo
import com.privovio.loginlibrary.module.service.mobileservice.normal.MemberProfileService.MemberProfile
import org.koin.java.KoinJavaComponent

/**
 * 使用者的個人資訊
 *
 * @property memberPk 內部使用
 * @property nickName 使用者暱稱
 * @property headImagePath 使用者頭像圖片網址
 * @property hasBindingLoginEmail 是否綁定 Email 成為登入帳號
 * @property loginEmail 綁定的 Email 登入帳號
 * @property hasUnverifiedContactEmail 是否曾經設定過 Email 為聯絡帳號 (但還沒驗證)
 * @property contactEmail 聯絡帳號
 * @property hasBindFb 是否有綁定 Facebook
 * @property fbUrl Facebook 個人首頁連結
 * @property fbEmail Facebook 電子郵件
 * @property isUseFbImage 是否設定以 Facebook 圖片做為頭像
 * @property fbImagePath Facebook 頭像圖片網址
 * @property hasBindingCellphone 是否綁定有手機號碼
 * @property cellphone 綁定的手機號碼
 * @property registerTime 註冊時間
 * @property channelId 頻道Id，沒有建立頻道回-1
 * @property channelImagePath 頻道圖
 */
data class MemberProfileData(
    val memberPk: Int = -1,
    val nickName: String = "",
    val headImagePath: String = "",
    val hasBindingLoginEmail: Boolean = false,
    val loginEmail: String = "",
    val hasUnverifiedContactEmail: Boolean = false,
    val contactEmail: String = "",
    val hasBindFb: Boolean = false,
    val fbUrl: String = "",
    val fbEmail: String? = null,
    val isUseFbImage: Boolean = false,
    val fbImagePath: String? = "",
    val hasBindingCellphone: Boolean = false,
    val cellphone: String = "",
    val registerTime: String = "",
    val channelId: Long = -1,
    val channelImagePath: String? = null
) {
    /**
     * Fills only the profile fields and keeps the cellphone-account fields unchanged, so both
     * updates can be applied in either order on the same instance. Returns a new copy; the
     * receiver is not changed.
     */
    internal fun update(memberInfo: MemberProfile) = copy(
        // memberPk 由身分 Token 的 memberId 解析而來，無法解析時為 -1
        memberPk = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberId.toIntOrNull() ?: -1,
        nickName = memberInfo.nickName.orEmpty(),
        headImagePath = memberInfo.imagePath.orEmpty(),
        loginEmail = memberInfo.email.orEmpty(),
        hasBindFb = memberInfo.hasBindedFb,
        isUseFbImage = memberInfo.isUseFbImage,
        fbImagePath = memberInfo.fBImage.orEmpty(),
        channelId = memberInfo.channelId,
        channelImagePath = memberInfo.channelImage
    )

    /**
     * Fills only the cellphone-account fields and keeps the rest from the current instance;
     * memberPk is re-read from the identity token the same way as the profile update.
     */
    internal fun update(cellphoneAccountInfo: AccountInfo) = copy(
        memberPk = KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).identityToken.memberId.toIntOrNull() ?: -1,
        hasBindingLoginEmail = cellphoneAccountInfo.getHasBindingAccount(),
        hasUnverifiedContactEmail = cellphoneAccountInfo.getHasUnverifiedContactEmail(),
        contactEmail = cellphoneAccountInfo.getContactEmail().orEmpty(),
        fbUrl = cellphoneAccountInfo.getFbUrl().orEmpty(),
        fbEmail = cellphoneAccountInfo.getFbMail(),
        hasBindingCellphone = !cellphoneAccountInfo.getCellphone().isNullOrEmpty(),
        cellphone = cellphoneAccountInfo.getCellphone().orEmpty(),
        registerTime = "" + cellphoneAccountInfo.getRegisterTime()
    )

    /**
     * Replaces only memberPk, for example to reset it to -1, without touching the other fields.
     */
    internal fun update(memberPk: Int) = copy(
        memberPk = memberPk
    )
}
