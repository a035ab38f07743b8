/*
 * Holds scan results split by numeric location code, with one list field per code, plus a combined
 * list. setAllGroups marks id 14 in CooldownManager, and hasResults asks CooldownManager whether
 * id 14 is within its interval. hasGroup reports a location only when its list is non-empty and
 * that check passes. getSize adds up entry sizes across every group stored for a location.
 */
package app.junk.manager;

import com.app.common.util.LazyValue;

import app.cooldown.CooldownManager;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 保留扫描结果
 * singleton
 */
public class JunkResultHolder {

    private static final LazyValue<JunkResultHolder> instance = new LazyValue<JunkResultHolder>() {
        @Override
        protected JunkResultHolder create() {
            return new JunkResultHolder();
        }
    };

    /**
     * Returned by getGroup for location 7 and written by setGroup1.
     */
    private List<JunkGroup> group1;
    private List<JunkGroup> group2;
    private List<JunkGroup> group3;
    private List<JunkGroup> group4;
    private List<JunkGroup> group5;
    private List<JunkGroup> group6;

    /**
     * A synchronized wrapper created once in the constructor; setAllGroups replaces its contents
     * but never the reference.
     */
    private List<JunkGroup> allGroups;

    public static JunkResultHolder getInstance() {
        return instance.get();
    }

    /**
     * Shares cooldown id 14 with setAllGroups, which marks it.
     */
    public boolean hasResults() {
        boolean b = CooldownManager.isWithinInterval(14);
        return b;
    }

    /**
     * The setters keep the caller's list reference rather than a copy, so later edits by the
     * caller show through getGroup.
     */
    public synchronized void setGroup1(List<JunkGroup> group1) {
        this.group1 = group1;
    }

    public synchronized void setGroup2(List<JunkGroup> group2) {
        // Stored in group4, which getGroup returns for location 10.
        this.group4 = group2;
    }

    public synchronized void setGroup4(List<JunkGroup> group4) {
        // Stored in group5, which getGroup returns for location 15.
        this.group5 = group4;
    }

    public synchronized void setGroup3(List<JunkGroup> group3) {
        // Stored in group0, which getGroup returns for location 6.
        this.group0 = group3;
    }

    public synchronized void setGroup5(List<JunkGroup> group5) {
        // Stored in group2, which getGroup returns for location 8.
        this.group2 = group5;
    }

    public synchronized void setGroup6(List<JunkGroup> group6) {
        // Stored in group3, which getGroup returns for location 9.
        this.group3 = group6;
    }

    private JunkResultHolder() {
        if (allGroups == null) {
            allGroups = Collections.synchronizedList(new ArrayList<JunkGroup>());
        }
    }

    public synchronized void setAllGroups(List<JunkGroup> allGroups2) {
        // A null argument becomes an empty list, so the call still marks id 14 and empties the
        // combined results.
        if (allGroups2 == null) {
            allGroups2 = new ArrayList<>();
        }
        CooldownManager.markChecked(14);
        allGroups.clear();
        allGroups.addAll(allGroups2);
    }

    public void setGroup7(List<JunkGroup> default_group) {
        // Stored in group6, which getGroup returns for location 16; hasGroup has no case for 16
        // and returns false there.
        this.group6 = default_group;
    }

    /**
     * For location 7 holding two groups whose entries add up to 100 and 50 bytes, the result is
     * 150. An unknown code gets an empty list from getGroup, and a location with a null list is
     * counted as 0.
     */
    public long getSize(int location) {
        List<JunkGroup> group = getGroup(location);
        if (group == null) {
            return 0;
        }
        long size = 0;
        for (JunkGroup junkGroup : group) {
            size += getGroupSize(junkGroup);
        }
        return size;
    }

    private long getGroupSize(JunkGroup group) {
        long size = 0;
        List<JunkEntry> items = group.getItems();
        // A group with a null or empty item list contributes 0.
        if (items != null && items.size() > 0) {
            for (JunkEntry entry : group.getItems()) {
                size += entry.getSize();
            }
        }
        return size;
    }

    /**
     * 判断该位置是否有未过期的扫描结果
     * @param location
     * @return
     */
    public boolean hasGroup(int location) {
        // Codes with no case here, including 16, leave group null so the method returns false.
        List<JunkGroup> group = null;
        switch (location) {
            case 6:
                group = group0;
                break;
            case 7:
                group = group1;
                break;
            case 8:
                group = group2;
                break;
            case 9:
                group = group3;
                break;
            case 10:
                group = group4;
                break;
            case 15:
                group = group5;
                break;
            default:
                break;
        }
        // A non-empty list still yields false once the id 14 interval check fails.
        return group != null && group.size() > 0 && hasResults();
    }

    public synchronized List<JunkGroup> getGroup(int location) {
        switch (location) {
            case 7:
                return group1;
            case 8:
                return group2;
            case 9:
                return group3;
            case 10:
                return group4;
            case 6:
                return group0;
            case 15:
                return group5;
            case 16:
                return group6;
            default:
                // A new empty list is made on each call, so anything a caller adds to it is not
                // kept.
                return new ArrayList<>();
        }
    }

    /**
     * Backs location 6 and is written by setGroup3.
     */
    private List<JunkGroup> group0;
}
