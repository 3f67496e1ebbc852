/*
 * Gives the simple class name of CustomGroupPagerFragment, for use as its tag.
 */
package com.privovio.chipk.screen.mainpage.customGroup

object CustomGroupPagerTag : () -> String {

    override fun invoke(): String = CustomGroupPagerFragment::class.java.simpleName

}
