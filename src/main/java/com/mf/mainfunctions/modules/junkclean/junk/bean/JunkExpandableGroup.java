/*
 * Wraps a JunkGroup as a multi-check expandable group with the given title. Its new list holds the
 * same entry objects, so checking an entry here also changes it inside the JunkGroup.
 */
package com.mf.mainfunctions.modules.junkclean.junk.bean;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import app.junk.model.JunkGroup;

import java.util.ArrayList;

public class JunkExpandableGroup extends MultiCheckExpandableGroup {

    private JunkGroup junkGroup;

    public JunkExpandableGroup(String title, JunkGroup junkGroup) {
        super(title, new ArrayList<>(junkGroup.getItems()));
        this.junkGroup = junkGroup;
    }

    public JunkGroup getJunkGroup() {
        return junkGroup;
    }

}
