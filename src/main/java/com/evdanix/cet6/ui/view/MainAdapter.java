/*
 * Adapts a list of SectionItem to an expandable list, with one group per section and one child per
 * SectionRow. Each child row is built fresh as a horizontal LinearLayout of equal-width images. A
 * tap on an image posts a MODULE_CLICK message, with the module type in arg1, to the handler given
 * at construction, so the screen reacts on that handler's thread. The sections list is stored as
 * given, so changes to it show after a notify.
 */
package com.evdanix.cet6.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.cet6.R;
import com.evdanix.cet6.ui.view.model.SectionItem;
import com.evdanix.cet6.ui.view.model.SectionRow;

import java.util.List;

/**
 * The main screen's sections: a head with the section's icon and title, and under it each row's
 * module images side by side. A tap on a module sends its type to the screen's handler
 * ({@link #MODULE_CLICK}, {@code arg1} the type).
 */
public class MainAdapter extends BaseExpandableListAdapter {

	/**
	 * The screen's handler tells these messages apart by this what value.
	 */
	public static final int MODULE_CLICK = 101;

	private final Context context;
	private final List<SectionItem> sections;
	private final Handler handler;

	public MainAdapter(Context context, List<SectionItem> sections, Handler handler) {
		this.context = context;
		this.sections = sections;
		this.handler = handler;
	}

	@Override
	public int getGroupCount() {
		return sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return sections.get(groupPosition).getRows().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sections.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sections.get(groupPosition).getRows().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, and hasStableIds returning false allows them to change when the
		// sections change.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group views are recycled, so the icon and title are set again on each call.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cet6_main_section, parent, false);
		SectionItem item = sections.get(groupPosition);
		((ImageView) view.findViewById(R.id.section_icon)).setImageResource(item.getIconRes());
		((TextView) view.findViewById(R.id.section_title)).setText(item.getTitle());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// convertView is ignored and a new row is built on each call, so no old images or
		// listeners carry over.
		LinearLayout row = new LinearLayout(context);
		SectionRow item = sections.get(groupPosition).getRows().get(childPosition);
		// getImageRes and getTypes are parallel arrays, and getTypes needs at least as many
		// entries as images; for example, image 2 sends getTypes()[2].
		for (int i = 0; i < item.getImageRes().length; i++) {
			ImageView image = new ImageView(context);
			image.setImageResource(item.getImageRes()[i]);
			// This final copy lets the anonymous listener capture this image's own type.
			final int type = item.getTypes()[i];
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(MODULE_CLICK, type, 0).sendToTarget();
				}
			});
			// Width 0 with weight 1 splits the row evenly, so three images each get a third.
			row.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable, so clicks come only through the image listeners.
		return false;
	}
}
