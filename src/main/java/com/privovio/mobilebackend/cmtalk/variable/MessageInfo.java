/*
 * Models one message as a set of public fields covering sender, message and speaker types, text or
 * image data, creation time, share, private-target, like and link details. deepCopy builds a
 * separate MessageInfo from an existing one, and OrderMessages sorts a list of them by messageId
 * in either direction.
 */
package com.privovio.mobilebackend.cmtalk.variable;

import com.privovio.mobilebackend.cmtalk.variable.Enumeration.MessageInfoType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.MessageTemplate;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.MessageType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.SpeakerType;
import com.privovio.mobilebackend.generalTools.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class MessageInfo {
    public long messageId;
    public int memberPK;
    public String nickName;
    public String memberImage;
    public MessageType messageType;
    public SpeakerType speakerType;
    public String message;
    public String imageName;
    public String thumbnailName;
    public short thumbnailWidth;
    public short thumbnailHeight;
    public Calendar createTime;
    public MessageInfoType messageInfoType;
    public MessageTemplate messageTemplateType;
    public String shareRoomName;
    public int shareRoomId;
    public boolean isPrivate;
    public int targetMemberPK;
    public String targetNickName;
    public boolean isLiked;
    public int likeCount;
    public String commKey;
    public String brokerageId;
    public String url;
    /**
     * Copies every field one by one, sharing strings and enum constants, which are immutable. A
     * field added to the class must also be added here, or the copy keeps that field's default
     * value.
     */
    public MessageInfo deepCopy()
    {
        MessageInfo iterator = new MessageInfo();
        iterator.messageId = this.messageId;
        iterator.memberPK = this.memberPK;
        iterator.nickName = this.nickName;
        iterator.memberImage = this.memberImage;
        iterator.messageType = this.messageType;
        iterator.speakerType = this.speakerType;
        iterator.message = this.message;
        iterator.imageName = this.imageName;
        iterator.thumbnailName = this.thumbnailName;
        iterator.thumbnailWidth = this.thumbnailWidth;
        iterator.thumbnailHeight = this.thumbnailHeight;
        // createTime is not assigned by reference but passed as milliseconds to
        // Tools.getCalenderWithMillis; a null createTime throws NullPointerException at this line.
        iterator.createTime = Tools.getCalenderWithMillis(this.createTime.getTimeInMillis());
        iterator.messageInfoType = this.messageInfoType;
        iterator.messageTemplateType = this.messageTemplateType;
        iterator.shareRoomName = this.shareRoomName;
        iterator.shareRoomId = this.shareRoomId;
        iterator.isPrivate = this.isPrivate;
        iterator.targetMemberPK = this.targetMemberPK;
        iterator.targetNickName = this.targetNickName;
        iterator.isLiked = this.isLiked;
        iterator.likeCount = this.likeCount;
        iterator.brokerageId = this.brokerageId;
        iterator.commKey = this.commKey;
        iterator.url = this.url;
        return iterator;
    }
    /**
     * Sorts the given list in place with Collections.sort and returns that same list. useOlder
     * true orders by ascending messageId, so ids 5, 2, 9 become 2, 5, 9, while false gives 9, 5,
     * 2. The sort is stable, so equal ids keep their input order, and a null list or null element
     * throws NullPointerException.
     */
    public static ArrayList<MessageInfo> OrderMessages(ArrayList<MessageInfo> MessageInfoList,boolean useOlder)
    {
        if(useOlder)
        {
            Collections.sort(MessageInfoList, new Comparator<MessageInfo>() {
                @Override
                public int compare(MessageInfo i1, MessageInfo i2) {
                    // Long.compare avoids the overflow that subtracting two long ids and casting
                    // the result to int would risk.
                    return Long.compare(i1.messageId, i2.messageId);
                }
            });
        }
        else {
            Collections.sort(MessageInfoList, new Comparator<MessageInfo>() {
                @Override
                public int compare(MessageInfo i1, MessageInfo i2) {
                    // Swapping the arguments reverses the order, putting the largest id first.
                    return Long.compare(i2.messageId, i1.messageId);
                }
            });
        }
        return MessageInfoList;
    }
}
