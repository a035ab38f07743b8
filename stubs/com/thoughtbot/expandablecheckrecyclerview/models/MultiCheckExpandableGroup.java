// Stand-in for the thoughtbot expandable check RecyclerView library
// (com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup): not the real library.
// The app keeps the check state in its own items, so this is just the group.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class MultiCheckExpandableGroup<T> extends ExpandableGroup<T> {

    public MultiCheckExpandableGroup(String title, List<T> items) {
        super(title, items);
    }
}
