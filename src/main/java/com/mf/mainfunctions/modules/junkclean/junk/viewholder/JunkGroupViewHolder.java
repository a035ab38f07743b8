/*
 * Shows a junk group row with a title, a checked-size summary, a check-all box and an expand
 * arrow. JunkGroupAdapter binds it, and the expandable list library calls expand and collapse,
 * which only rotate the arrow. Clicking the box does three things. First it pushes the box's state
 * to every child entry and to the JunkGroup. Then it posts a type 2 EventMessage so the adapter
 * redraws the children. Last it refreshes the summary, which in turn posts a type 3 message.
 */
package com.mf.mainfunctions.modules.junkclean.junk.viewholder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.app.common.util.FormatUtil;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.junkclean.junk.bean.JunkExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import ui.expand.GroupClickListener;
import app.junk.model.JunkEntry;
import app.junk.model.JunkGroup;

import java.util.List;

public class JunkGroupViewHolder extends AbsGroupViewHolder {

    private Context context;
    RelativeLayout groupItem;
    TextView groupView;
    TextView groupSummaryView;
    ImageView arrow;
    private GroupClickListener listener;
    public AppCompatCheckBox groupCheckView;

    public JunkGroupViewHolder(View view) {
        super(view);
        context = view.getContext();
        groupItem = view.findViewById(R.id.group_item);
        groupView = view.findViewById(R.id.junk_clean_group);
        groupSummaryView = view.findViewById(R.id.junk_clean_group_summary);
        arrow = view.findViewById(R.id.junk_clean_group_arrow);
        groupCheckView = view.findViewById(R.id.junk_clean_group_check);
    }

    private void animateCollapse() {
        // Rotates from 360 to 180 degrees about the view's centre over 300 ms; setFillAfter keeps
        // the arrow at 180 after the animation ends. animateExpand runs the reverse, back to 360.
        RotateAnimation rotateAnim = new RotateAnimation(360.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        arrow.startAnimation(rotateAnim);
    }

    private void animateExpand() {
        RotateAnimation rotateAnim = new RotateAnimation(180.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        arrow.startAnimation(rotateAnim);
    }

    private void updateSummary(Context context, ExpandableGroup group) {
        JunkExpandableGroup g = (JunkExpandableGroup) group;
        JunkGroup junkGroup = g.getJunkGroup();
        junkGroup.getTotalSize();
        long checkedSize = junkGroup.getCheckedSize();
        g.getItemCount();
        junkGroup.getCheckedCount();
        StringBuilder sb = new StringBuilder();
        sb.append(FormatUtil.formatSize(context, checkedSize));
        // Only checkedSize reaches the text; the summary is tinted blue while the JunkGroup is
        // checked and black otherwise.
        groupSummaryView.setTextColor(context.getResources().getColor(!g.getJunkGroup().isChecked() ? R.color.color_text_black : R.color.color_main_ripple_blue));
        groupSummaryView.setText(sb.toString());
        // Type 3 carries no payload, and JunkGroupAdapter's switch ignores it. Since updateSummary
        // runs on every bind, this message is posted on every bind too.
        EventDispatcher.post(new EventMessage(3));
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    @Override
    public void expand() {
        animateExpand();
    }

    public void onBindViewHolder(ExpandableGroup group, int flatPosition) {
        // every group but the first shows its arrow collapsed
        if (flatPosition != 0) {
            // Runs on every bind, so a recycled holder replays the 300 ms rotation; flat position
            // 0 is the group that JunkViewHolder expands first.
            collapse();
        }
        groupCheckView.setTag(R.id.tag_group, group);
        groupCheckView.setTag(R.id.tag_flat_position, flatPosition);
        JunkExpandableGroup g = (JunkExpandableGroup) group;
        updateSummary(context, group);
        groupView.setText(g.getTitle());
        groupCheckView.setChecked(g.getJunkGroup().isChecked());

        groupCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JunkExpandableGroup g = (JunkExpandableGroup) v.getTag(R.id.tag_group);
                int flatPosition = (int) v.getTag(R.id.tag_flat_position);
                // CompoundButton toggles its state before click listeners run, so isChecked
                // already holds the new state.
                boolean isChecked = groupCheckView.isChecked();
                List<JunkEntry> items = g.getItems();
                int itemCount = g.getItemCount(); // 子item数量
                for (int j = 0; j < itemCount; ++j) {
                    JunkEntry item = items.get(j);
                    if (item.isChecked() != isChecked) {
                        // Toggled
                        item.setChecked(isChecked);
                    }
                }
                g.getJunkGroup().setChecked(isChecked);
                // The payload is [group flat position, child count]; for example, a group at row 3
                // with 4 children makes the adapter refresh rows 4 to 7 if the group is expanded.
                int[] position = new int[]{flatPosition, itemCount};
                EventMessage eventMessage = new EventMessage(2, position);
                EventDispatcher.post(eventMessage);

                updateSummary(context, g);
            }
        });
    }
}
