/*
 * Shared contract for scan entries, made of a size, a name and a changeable check flag, plus a
 * comparator used to order them.
 */
package app.junk.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 垃圾项接口
 */
public interface JunkEntry extends Serializable {

    long getSize();

    String getName();

    boolean isChecked();

    void setChecked(boolean b);

    /**
     * Puts larger sizes first and breaks ties by name order. Sizes 9 and 5 put 9 first, while two
     * size-5 entries named a and b put a first. Names must be non-null whenever sizes tie.
     */
    final class SizeComparator implements Comparator<JunkEntry> {

        @Override
        public int compare(final JunkEntry lhs, final JunkEntry rhs) {
            if (lhs.getSize() == rhs.getSize()) {
                return lhs.getName().compareTo(rhs.getName());
            } else {
                return lhs.getSize() > rhs.getSize() ? -1 : 1;
            }
        }
    }
}
