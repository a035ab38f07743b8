package dl.concurrent;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry a {@link CancellableTask} belongs to until it is closed.
 */
class ScanState {

    private final List<CancellableTask> tasks = new ArrayList<>();

    synchronized void unregister(CancellableTask task) {
        tasks.remove(task);
    }
}
