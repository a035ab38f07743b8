/*
 * Notifies just before an expandable group expands or collapses, passing the group itself.
 */
package ui.expand;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface GroupToggleListener {
  void onGroupPreExpand(ExpandableGroup group);

  void onGroupPreCollapse(ExpandableGroup group);
}
