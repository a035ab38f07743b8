/*
 * Callback that receives either an integer error code or a success notice.
 */
package dl.callback;

public interface StatusCallback {
    void onError(int i);

    void onSuccess();
}
