/*
 * Exception type carrying a broker alert message as its text.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages

class BrokerAlertException(message: String) : Exception(message)
