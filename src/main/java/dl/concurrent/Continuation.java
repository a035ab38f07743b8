package dl.concurrent;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult continueWith(Task<TTaskResult> task) throws Exception;
}
