/*
 * Message-send outcome callbacks: an error code, no permission, or completion with a VIP flag.
 */
package module.chipk.messagesender;

public interface OnSendMessageFinished {
    void OnError(int errorCode);

    /** 該使用者沒有權限發訊息 */
    void OnNoAuth();

    void OnComplete(Boolean isVip);
}
