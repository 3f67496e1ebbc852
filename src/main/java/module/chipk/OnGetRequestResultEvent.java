/*
 * Callback that hands one result of type T to a listener.
 */
package module.chipk;

/**
 * 用來通知使用者輸入後的結果
 */
public interface OnGetRequestResultEvent<T> {
    void GetResult(T result);
}
