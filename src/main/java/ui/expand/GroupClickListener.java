/*
 * Callback for a click on a group at a flattened list position, returning a boolean result.
 */
package ui.expand;

public interface GroupClickListener {
	boolean onGroupClick(int flatPos);
}
