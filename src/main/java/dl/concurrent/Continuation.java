/*
 * Callback that maps a finished bolts Task to a new result and may throw.
 */
package dl.concurrent;

import bolts.Task;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult continueWith(Task<TTaskResult> task) throws Exception;
}
