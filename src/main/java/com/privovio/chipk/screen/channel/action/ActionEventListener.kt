/*
 * The action sheet's host implements this to receive the chosen menu action.
 */
package com.privovio.chipk.screen.channel.action

interface ActionEventListener {
    fun onActionEvent(actionEvent: ActionEvent)
}
