package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 *  Define error code
 *  @param code error code
 */
enum class ErrorCode(val code: Int) {
    //未定義的錯誤狀態
    NON_ERROR(-1),
    //Login failed
    LOGIN_FAILED(1),
    //Login canceled
    LOGIN_CANCEL(2),
    //帳號密碼錯誤
    WRONG_ACCOUNT_OR_PASSWORD(3),
    //帳號尚未驗證,註冊尚未完成
    REGISTRATION_UNFINISHED(4),
    //member will login, cellphone has not registered
    MEMBER_IS_NOT_EXISTED_MOBILE_FORGOT(5),
    //member will login, cellphone has not activated
    ALREADY_APPLIED(6),
    //Network error
    NETWORK_ERROR(7),
    //Server error
    SERVER_ERROR(8),
    //application is on stop?
    APPLICATION_CLOSE(9),
    //Wrong format
    WRONG_FORMAT(10),
    //get forgot password (cellphone) message failed
    GET_FORGOTPASSWORD_CELLPHONE_LINK(11),
    //Something wrong and unknown
    DEFAULT_ERROR(12),
    //手機號碼已註冊
    ALREADY_REGISTRY_MOBILE(13),
    //IP is in black list
    IS_IN_BLACKLIST(14),
    //operation over time
    OPERATION_OVERTIME(15),
    //SERVICE NOT INIT
    SERVICE_NOT_INIT(16),
    //default exception caused by Arguments
    ARGUMENTS_WRONG(17),
    //Verify code is wrong
    VERIFY_CODE_WRONG(18),
    //Cannot get Register info
    CANNOT_GET_REGISTER_INFO(19),
    /**
     * while registry, check google account exists failed.
     */
    CHECK_REGISTER_FAILED(20),
    /**
     * while registry, sign in google account success. but cellphone has already registered.
     */
    CELLPHONE_IS_ALREADY_REGISTRY(21),
    /**
     * generic exception after go to verification code page.
     */
    REGISTER_FAILED(22),
    /**
     * Update account status failed
     */
    UPDATE_REGISTER_STATUS_FAILED(23),
    /**
     * Get auth failed
     */
    GET_AUTH_FAILED(24),
    /**
     * Codes increase from 1 and every number is unique, so code alone identifies the entry.
     */
    DEFAULT_EXCEPTION(25),
    /**
     * Get member profile failed
     */
    GET_MEMBERPROFILE_FAILED(26),
    /**
     * identity recognition is incorrect
     */
    INCORRECT_IDENTITY_RECOGNITION(27),
    /**
     * Cellphone number has registered, but has not verify yet.
     */
    CELLPHONE_HAS_REGISTER_NOT_VERIFY(28),
    /**
     * AppId is null or empty String
     */
    APPID_IS_NOT_PRESENCE(29),
    /**
     * Entries from here to GET_MEMBERPROFILE_FAILED_MOBILE_LOGIN keep consecutive codes 30 to 39.
     * Lookups by code rely on each value staying fixed.
     */
    GET_FOLLOWUP_CHANNEL_ERROR(30),
    NOT_ACTION(31),
    GET_LOGIN_ACCOUNT_FAILED(32),
    GET_VERIFYCODE_FAILED(33),
    SEND_LETTER_FAILED(34),
    GET_FORGOTPASSWORD_EMAIL_LINK(35),
    CREATE_MEMBER_FAILED(36),
    WRONG_ACCOUNT_PASSWORD_MOBILE(37),
    MEMBER_IS_NOT_EXISTED_MOBILE_LOGIN(38),
    GET_MEMBERPROFILE_FAILED_MOBILE_LOGIN(39),
    //Facebook account email retrieve failed, maybe no permission.
    FACEBOOK_EMAIL_NOT_GET(40),
    //call /Facebook api from backend failed
    FACEBOOK_LOGIN_FAILED(41),
    /**
     * Codes 42 to 46 continue the sequence. Changing a number changes what any stored or compared
     * code means.
     */
    ARGUMENTS_WRONG_ACCOUNT_INFO(42),
    GET_ACCOUNT_INFO_FAILED(43),
    /**
     * try get member profile, but backend says that account has not existed.
     */
    ACCOUNT_IS_NOT_EXISTED(44),
    SMS_SEND_FAILED(45),
    ALREADY_REGISTRY_EMAIL(46),
    /**
     * Anonymous firebase email account credential verify, exception.
     * maybe call firebase auth api has a error.
     */
    FIREBASE_ANONYMOUS_TOKEN_VERIFY_FAILED(47),
    /**
     * Check anonymous account that whether get backend account,
     * api response value's created field are different from each other.
     */
    CHECK_CREATED_ACCOUNT_FAILED(48),
    /**
     * For can't get google account's email situation, and go to register, and has no cellphone number.
     * This stage is meaning that get backend guest account username(guid, default), but has not know these backend password, defined by backend.
     */
    GET_ANONYMOUS_ACCOUNT_PASSWORD_FAILED(49),
    /**
     * api registerguestaccount's checkCode value is 0, but actually, error.
     */
    ANONYMOUS_REGISTER_FAILED(50),
    /**
     * For can't get google account's email situation, and go to register, and has no cellphone number.
     * This user is anonymous login. Because not has an email, and then not authorization for Firebase
     */
    EMAIL_CHECKING_FAILURE(56)
}
