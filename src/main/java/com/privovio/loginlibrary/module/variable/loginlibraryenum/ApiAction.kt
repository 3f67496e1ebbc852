/*
 * Names each backend API action as an enum constant that carries its action string through IApi.
 * Callers can look a constant up by its name, and fall back to DEFAULT when nothing matches.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * Define api action name
 */
enum class ApiAction : IApi {
    /**
     * Returned by getApi whenever no constant name matches.
     */
    DEFAULT {
        override val action: String
            get() = "default"
    },
    AUTO_LOGIN {
        override val action: String
            get() = ""
    },
    CELLPHONE_LOGIN {
        override val action: String
            get() = "loginbycellphone"
    },
    EMAIL_LOGIN {
        override val action: String
            get() = "GetLoginGuid"
    },
    FACEBOOK_SDK_LOGIN {
        override val action: String
            get() = "FB_SDK_登入"
    },
    FACEBOOK_LOGIN {
        override val action: String
            get() = "FacebookLogin"
    },
    GET_AUTH {
        override val action: String
            get() = "GetAuth"
    },
    GET_ACCOUNT_INFO {
        override val action: String
            get() = "getaccountinfo"
    },
    GET_MEMBER_PROFILE {
        override val action: String
            get() = "GetMemberProfile"
    },
    GUEST_REGISTER {
        override val action: String
            get() = "registerguestaccount"
    },
    FORGOT_PASSWORD_EMAIL {
        override val action: String
            get() = ""
    },
    FORGOT_PASSWORD_CELLPHONE {
        override val action: String
            get() = ""
    };


    companion object {
        /**
         * Compares apiName with each constant's name, not its action string, and the match is
         * case-sensitive: getApi("GET_AUTH") returns GET_AUTH, while getApi("GetAuth") or any
         * unknown name returns DEFAULT.
         */
        fun getApi(apiName: String): ApiAction {
            values().forEach {
                if (it.name == apiName) {
                    return it
                }
            }
            return DEFAULT
        }
    }
}
