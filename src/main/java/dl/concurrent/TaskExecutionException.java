/*
 * Unchecked wrapper for an exception raised by an Executor, kept as the cause.
 */
package dl.concurrent;

public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
