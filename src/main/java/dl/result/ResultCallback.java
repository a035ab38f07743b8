package dl.result;

/**
 * Reports each result of a background job, then its end.
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onComplete();
}
