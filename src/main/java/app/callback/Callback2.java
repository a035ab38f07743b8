/*
 * Completion listener with one success hook and one error hook.
 */
package app.callback;

public interface Callback2 {
    void onComplete();
    void onError(Throwable error);
}
