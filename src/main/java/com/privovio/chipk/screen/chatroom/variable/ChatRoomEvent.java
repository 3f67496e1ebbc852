/*
 * Callbacks the chat message list uses to ask its host to show report, private message, invite and
 * whisper dialogs, and to pass on a delete count.
 */
package com.privovio.chipk.screen.chatroom.variable;

/**
 * 聊天RecyclerView內所有控制的事件
 */
public interface ChatRoomEvent {
    //顯示要檢舉或封鎖的內容
    void showReportOrBanAlert(final int memberId, final String nickName);

    //顯示私密訊息的dialog
    void showMemberPrivateMessageAlert(final int roomId, final String nickName, final String message);

    //顯示送出邀請的dialog
    void showSendPrivateInviteAlert(int memberId);

    //傳送密語
    void showSendPrivateMessageAlert(int memberId, String nickName);

    void setDeleteCount(int count);
}
