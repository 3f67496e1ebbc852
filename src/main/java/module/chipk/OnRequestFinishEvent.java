/*
 * Request callback with three outcomes: a result, a numeric error, or no authorization.
 */
package module.chipk;

public interface OnRequestFinishEvent<ResultType> {

    void OnComplete(ResultType result);

    void OnError(int errorNumber);

    void OnNoAuth();
}
