/*
 * Enumerates the one-period and three-period main-force settings, each with an integer code and a
 * Chinese display name.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

enum class MainForcePeriod(val value:Int) {
    ONE_PERIOD(1){
        override val mainForcePeriodName:String
        get() ="一週期"
    },
    THREE_PERIOD(2){
        override val mainForcePeriodName: String
            get() ="三週期"
    };

    abstract val mainForcePeriodName:String

    companion object{
        /**
         * Returns the matching period. Any code other than 1 or 2 falls back to ONE_PERIOD, e.g.
         * getByValue(0) returns ONE_PERIOD.
         */
        @JvmStatic
        fun getByValue(value:Int):MainForcePeriod{
            for (period in values()){
                if (period.value == value){
                    return period
                }
            }
            return ONE_PERIOD
        }
    }
}
