/*
 * Holds a stop-polling flag and a list of unread messages, and DeepCopy builds a separate copy in
 * which each message is duplicated through MessageInfo.deepCopy.
 */
package com.privovio.chipk.screen.chatroom;

import com.privovio.mobilebackend.cmtalk.variable.MessageInfo;

import java.util.ArrayList;

public class LayoutNewMessageData
{
    public boolean IsStopPolling = false;
    public ArrayList<MessageInfo> UnReadMessages = new ArrayList<MessageInfo>();

    /**
     * 深層複製
     *
     * @return copy object
     */
    public LayoutNewMessageData DeepCopy()
    {
        LayoutNewMessageData newData = new LayoutNewMessageData();

        newData.IsStopPolling = this.IsStopPolling;
        // A null list in the source gives an empty list in the copy.
        if (this.UnReadMessages != null)
        {
            for (MessageInfo messageInfo : this.UnReadMessages)
            {
                newData.UnReadMessages.add(messageInfo.deepCopy());
            }
        }

        return newData;
    }
}
