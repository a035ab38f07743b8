package dl.listener;

import dl.holder.StringHolder;

/**
 * Callbacks that receive a {@link StringHolder}.
 */

public interface StringHolderListener {
    void onValueRemoved(StringHolder valueHolder);
    void onValueAdded(StringHolder valueHolder);
    void onValueUpdated(StringHolder valueHolder);
}
