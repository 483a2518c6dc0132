/*
 * Feeds an ExpandableListView with provinces as groups and each province's schools as children,
 * building every row's views in code instead of inflating layouts. Group rows show a flag image
 * that switches between open and closed pictures with the expansion state, the region name, and
 * the number of schools. Child rows show a school name and a check image. selectedGroup and
 * selectedChild record the last tapped school, and checkedView holds the check image most recently
 * shown, so a tap can hide it without rebinding the list. Each tap also passes the group and child
 * positions to the listener given to setClickListener.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.util.DensityUtils;
import com.evdanix.cet.util.DraweeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class SchoolProvinceAdapter implements ExpandableListAdapter {
    /**
     * May be null: getGroupCount and getChildrenCount then report zero. getGroup, getChild and the
     * view builders index it directly, so they rely on the counts to keep positions in range.
     */
    public List<SchoolProvince> provinces;
    Activity activity;
    private OnSchoolClickListener clickListener;
    /**
     * Together with selectedChild, -1 means no school has been tapped yet. No real row has
     * position -1, so until the first tap getChildView hides every check.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    /**
     * Rows are recycled, so this image may by now belong to a row rebound to another school. Both
     * getChildView and the tap handler overwrite it with the image they last made visible.
     */
    private ImageView checkedView;

    public SchoolProvinceAdapter(List<SchoolProvince> provinces, Activity activity) {
        this.provinces = provinces;
        this.activity = activity;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each missing level (the list, the province or its school list) yields zero, so a
        // province without schools still appears as a group with no children.
        if (provinces == null) {
            return 0;
        }

        SchoolProvince province = provinces.get(groupPosition);
        if (province == null) {
            return 0;
        }

        List<SchoolInfo> schools = province.getSchools();
        if (schools == null) {
            return 0;
        }

        return schools.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does no null checks. Positions must come from a group
        // whose school list getChildrenCount counted as non-empty.
        return provinces.get(groupPosition).getSchools().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within one group: the first school of every province gets id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Views are built only when the list offers no recycled row. A recycled row gets its
        // holder back from the tag and is only rebound below.
        if (convertView == null) {
            convertView = new RelativeLayout(activity);
            RelativeLayout layout = (RelativeLayout) convertView;
            // 40dp is converted to pixels for the row height. AbsListView.LayoutParams is used
            // because the row is a direct child of the list.
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 40)));
            layout.setBackgroundResource(android.R.color.white);

            SimpleDraweeView flagView = new SimpleDraweeView(activity.getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(activity.getApplicationContext(), 12),DensityUtils.dip2px(activity.getApplicationContext(), 12));
            // The flag is 12dp square at a 10dp left margin, so it ends at 22dp. The name's 27dp
            // margin below leaves a 5dp gap after it.
            layoutParams.leftMargin = DensityUtils.dip2px(activity.getApplicationContext(), 10);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            flagView.setLayoutParams(layoutParams);
            layout.addView(flagView);

            TextView regionNameView = new TextView(activity);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.leftMargin = DensityUtils.dip2px(activity.getApplicationContext(), 27);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            regionNameView.setLayoutParams(layoutParams1);
            regionNameView.setTextSize(14);
            regionNameView.setTypeface(Typeface.DEFAULT_BOLD);
            regionNameView.setTextColor(activity.getResources().getColor(R.color.cet_color2));
            layout.addView(regionNameView);

            TextView countView;

            // A wrapper at the right edge, 17dp in, holds the count text centered inside it.
            RelativeLayout earthLayout = new RelativeLayout(activity);

            countView = new TextView(activity);
            countView.setTextSize(12);
            countView.setTextColor(Color.parseColor("#999999"));
            regionNameView.setTextColor(activity.getResources().getColor(R.color.cet_color2));


            RelativeLayout.LayoutParams earthParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            earthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            earthParams.addRule(RelativeLayout.CENTER_VERTICAL);
            earthParams.rightMargin = DensityUtils.dip2px(activity.getApplicationContext(), 17);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            earthLayout.setLayoutParams(earthParams);
            countView.setLayoutParams(textParams);

            earthLayout.addView(countView);
            // setPadding takes raw pixels, so these values are not scaled by density the way the
            // dip2px sizes are.
            earthLayout.setPadding(12,5,12,5);
            layout.addView(earthLayout);

            holder = new GroupViewHolder();

            holder.flagView = flagView;
            holder.regionNameView = regionNameView;
            holder.countView = countView;

            // The holder is stored on the row so the recycled-view branch can reach the same child
            // views without searching.
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so every field shown must be set here, not
        // during creation.
        SchoolProvince province = (SchoolProvince) getGroup(groupPosition);
        holder.regionNameView.setText(province.getRegionName());

        List<SchoolInfo> schools = province.getSchools();
        // The text shows the size of the school list, for example "3" for a province with three
        // schools, or "0" when the list is null.
        holder.countView.setText(String.valueOf(schools == null ? 0 : schools.size()));

        // The image is chosen again on every bind because the list rebinds group rows when they
        // expand or collapse.
        if (isExpanded) {
            holder.flagView.setImageURI(DraweeUtils.resourceToUri(R.drawable.cet_expaneble_lv_open));
        } else {
            holder.flagView.setImageURI(DraweeUtils.resourceToUri(R.drawable.cet_expaneble_lv_close));
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();

            TextView nameView = new TextView(activity);
            ImageView checkView = new ImageView(activity);
            RelativeLayout container = new RelativeLayout(activity);


            // Each child row is a 40dp-high container holding the name text and a 16dp check
            // image.
            container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 40)));
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(activity, 16), DensityUtils.dip2px(activity, 16));
            checkView.setId(100);
            checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 100);
            checkParams.addRule(RelativeLayout.CENTER_VERTICAL, 100);
            checkParams.setMargins(0, 0, 0, DensityUtils.dip2px(activity, 15));
            checkView.setLayoutParams(checkParams);

            // The name view spans the full 40dp row height, and CENTER_VERTICAL gravity centers
            // its single text line within it.
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtils.dip2px(activity, 40));
            nameView.setBackgroundColor(Color.parseColor("#ffffff"));
            nameView.setLayoutParams(nameParams);
            nameView.setTextSize(14);
            nameView.setTextColor(activity.getResources().getColor(R.color.cet_color2));
            nameView.setGravity(Gravity.CENTER_VERTICAL);


            container.addView(nameView);
            container.addView(checkView);

            holder.nameView = nameView;
            holder.container = container;
            holder.checkView = checkView;

            convertView = container;
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        SchoolInfo child = (SchoolInfo) getChild(groupPosition, childPosition);
        // The eight leading spaces indent the name, because nameView sits at the container's left
        // edge with no margin.
        holder.nameView.setText("        " + child.getName());
        // INVISIBLE, not GONE, keeps the check's space reserved so the layout does not shift. When
        // the selected row is bound, checkedView is pointed at its image so a later tap can hide
        // it.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            holder.checkView.setImageDrawable(activity.getResources().getDrawable(R.drawable.poi_university_check));
            holder.checkView.setVisibility(View.VISIBLE);
            checkedView = holder.checkView;
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        final ChildViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so it captures the positions of the school now
        // shown rather than those of the school the recycled row was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These enter and exit calls bracket the handler body for click instrumentation.
                // The exit call runs after the listener callback.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tap moves the check image to this row; binding a row shows it only for the selected school.
                if (checkedView != null) {
                    checkedView.setVisibility(View.INVISIBLE);
                }
                selectedGroup = groupPosition;
                selectedChild = childPosition;
                checkedView = finalHolder.checkView;
                finalHolder.checkView.setImageDrawable(activity.getResources().getDrawable(R.drawable.poi_university_check));
                finalHolder.checkView.setVisibility(View.VISIBLE);
                // A listener is optional. Without one, a tap still updates the check image and the
                // stored selection.
                if (null != clickListener) {
                    clickListener.onSchoolSelected(groupPosition, childPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }


    /**
     * Can be called at any time, because each tap reads the field when it fires. Passing null
     * stops the callbacks.
     */
    public void setClickListener(OnSchoolClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives positions only. The tapped SchoolInfo can be looked up with getChild(groupPosition,
     * childPosition).
     */
    public interface OnSchoolClickListener {

        void onSchoolSelected(int groupPosition, int childPosition);

    }

    /**
     * Caches the three group-row views that change between binds.
     */
    class GroupViewHolder {
        SimpleDraweeView flagView;
        TextView regionNameView;
        TextView countView;
    }

    /**
     * Caches a child row's views. container is where the click listener is attached.
     */
    class ChildViewHolder {
        TextView nameView;
        ImageView checkView;
        RelativeLayout container;
    }
}
