/*
 * Main page activity that adds nothing of its own to BaseMainPageActivity.
 */
package com.privovio.chipk.screen.mainpage

class MainActivity : BaseMainPageActivity() {

}
