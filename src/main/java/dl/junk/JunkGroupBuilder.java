/*
 * Turns a list of junk groups into labelled expandable groups for display, keeping their input
 * order. Each group is matched against six concrete types in a fixed order, given the string
 * resource label for that type, and skipped if it has no items or matches none of the types.
 */
package dl.junk;

import android.content.Context;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.bean.JunkExpandableGroup;

import app.junk.model.JunkGroup;
import app.junk.model.PackageNameGroup;
import app.junk.model.PresetPackageNameSet;
import app.junk.model.SimpleJunkExtraGroup;
import app.junk.model.SimpleJunkSubGroup;
import app.junk.model.SystemPackageNameSet;
import app.junk.model.UserPackageNameSet;

import java.util.ArrayList;
import java.util.List;

public class JunkGroupBuilder {
    public List<JunkExpandableGroup> buildGroups(Context context, List<JunkGroup> groupList) {
        List<JunkExpandableGroup> expandableGroups = new ArrayList<>();
        // The instanceof checks run in this order and the first match wins, so a class that is an
        // instance of more than one listed type gets the label of the earliest check.
        for (JunkGroup group : groupList) {
            if (group instanceof SimpleJunkSubGroup) {
                SimpleJunkSubGroup simpleItemGroup = (SimpleJunkSubGroup) group;
                // Empty groups of every type are left out of the result entirely rather than shown
                // with a label and no items.
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_hidden), simpleItemGroup));
                continue;
            }
            if (group instanceof SimpleJunkExtraGroup) {
                SimpleJunkExtraGroup simpleItemGroup = (SimpleJunkExtraGroup) group;
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_visible), simpleItemGroup));
                continue;
            }
            if (group instanceof UserPackageNameSet) {
                UserPackageNameSet simpleItemGroup = (UserPackageNameSet) group;
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_apk), simpleItemGroup));
                continue;
            }

            if (group instanceof PackageNameGroup) {
                PackageNameGroup simpleItemGroup = (PackageNameGroup) group;
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_ad), simpleItemGroup));
                continue;
            }

            if (group instanceof PresetPackageNameSet) {
                PresetPackageNameSet simpleItemGroup = (PresetPackageNameSet) group;
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_thumbnails), simpleItemGroup));
                continue;
            }
            // This is the last check, so no continue follows; a group of none of the six types
            // falls through and is ignored.
            if (group instanceof SystemPackageNameSet) {
                SystemPackageNameSet simpleItemGroup = (SystemPackageNameSet) group;
                if (simpleItemGroup.getItems().size() == 0) {
                    continue;
                }
                expandableGroups.add(new JunkExpandableGroup(context.getString(R.string.junk_type_residual), simpleItemGroup));
            }
        }

        // An empty input list yields an empty result; a null one throws when the loop starts.
        return expandableGroups;
    }
}
