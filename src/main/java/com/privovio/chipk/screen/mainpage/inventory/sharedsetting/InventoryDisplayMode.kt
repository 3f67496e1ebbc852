/*
 * Enumerates the two inventory layouts, grid and list, each with an integer code and a Chinese
 * label.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

enum class InventoryDisplayMode(val value:Int) {
    GRID(1){
        override val layoutTypeName: String
            get() = "方框"
    },
    LIST(2){
        override val layoutTypeName: String
            get() = "條列"
    };

    abstract val layoutTypeName:String

    companion object{
        /**
         * Returns the constant whose code matches; any other code, such as 0 or 3, falls back to
         * GRID instead of failing.
         */
        @JvmStatic
        fun getByValue(value:Int):InventoryDisplayMode{
            for (e in values()){
                if (e.value == value){
                    return e
                }
            }
            return GRID
        }
    }
}
