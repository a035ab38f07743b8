/*
 * Reports a group's expansion or collapse as a start position and an item count.
 */
package ui.expand;

public interface GroupExpandListener {

	void onGroupExpanded(int positionStart, int itemCount);

	void onGroupCollapsed(int positionStart, int itemCount);
}
