/*
 * Couples a cancel action with a registration in a ScanState so the action can be run once or
 * dropped, detaching from the registry either way.
 */
package dl.concurrent;

import java.io.Closeable;

public class CancellableTask implements Closeable {
    public void close() {
        // Idempotent under the lock: a second close returns at once.
        synchronized(this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            this.registry.unregister(this);
            this.registry = null;
            this.cancelAction = null;
        }
    }

    private void checkNotClosed() {
        if (this.closed) {
            throw new IllegalStateException("Object already closed");
        }
    }

    void runAndClose() {
        // Java locks are reentrant, so the nested close reacquires this same lock; a closed task
        // throws IllegalStateException instead of running again.
        synchronized(this.lock) {
            this.checkNotClosed();
            this.cancelAction.run();
            this.close();
        }
    }

    private final Object lock = new Object();
    private boolean closed;
    private ScanState registry;
    private Runnable cancelAction;

}
