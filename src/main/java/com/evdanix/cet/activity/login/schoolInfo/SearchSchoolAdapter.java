/*
 * Lists school names as single-line text rows and narrows them by substring search through an
 * Android Filter. The filter always scans the full list given at construction. It builds a capped
 * list of matches, reports the match count through the search callback, and then swaps that list
 * in as the displayed one. getCount, getItem and getView all read whatever the last published
 * filter result was.
 */
package com.evdanix.cet.activity.login.schoolInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.login.schoolInfo.view.SearchSchoolActivity;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolAdapter extends BaseAdapter implements Filterable {
    private Context context;

    private List<SchoolInfo> allSchools;
    /**
     * Starts as the same list object as allSchools; after the first filter pass it holds the
     * filter's result list instead.
     */
    private List<SchoolInfo> displayedSchools;
    private SearchSchoolActivity.SearchResultCallback callback;

    private SchoolFilter filter;
    /**
     * Caps how many matches a non-empty query keeps; zero or a negative value means no cap.
     */
    private int maxResults = 1;

    public SearchSchoolAdapter(Context context, SearchSchoolActivity.SearchResultCallback callback, List<SchoolInfo> schools, int maxResults) {
        this.context = context;
        this.displayedSchools = schools;
        this.allSchools = schools;
        this.maxResults = maxResults;
        this.callback = callback;
    }

    @Override
    public Object getItem(int position) {
        // Returns the school's name rather than the SchoolInfo, so callers of getItem receive a
        // String.
        return getSchoolName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Null-safe, so a null list shows as empty; getSchoolName has no such guard and expects
        // position to be below getCount().
        return displayedSchools == null ? 0 : displayedSchools.size();
    }

    public String getSchoolName(int position) {
        return displayedSchools.get(position).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder2 viewHolder;
        // Rows are plain TextViews built in code, 40dp tall with 16dp side padding; the holder
        // kept in the tag lets a recycled row skip this setup.
        if (convertView == null) {
            view = new TextView(context);
            viewHolder = new ViewHolder2();
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(context, 40)
            );
            ((TextView) view).setPadding(DensityUtils.dpToPx(context, 16), 0, DensityUtils.dpToPx(context, 16), 0);
            ((TextView) view).setSingleLine();
            ((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.cet_color2));
            ((TextView) view).setTextSize(14);
            view.setLayoutParams(layoutParams);
            viewHolder.nameView = (TextView) view;
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = ((ViewHolder2) view.getTag());
        }

        viewHolder.nameView.setText(getSchoolName(position));

        return view;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls share one filter.
        if (filter == null) {
            filter = new SchoolFilter();
        }
        return filter;
    }

    public List<SchoolInfo> getSchools() {
        return displayedSchools;
    }

    private class SchoolFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();

            // Search the full list, so each query searches all schools and not the
            // previous query's results.
            final List<SchoolInfo> sourceSchools = allSchools;

            // An empty or null query restores the whole list and does not call the result-count
            // callback.
            if (TextUtils.isEmpty(constraint)) {
                results.values = sourceSchools;
                results.count = sourceSchools.size();
            } else {
                // Matching is a case-sensitive contains, so a query matches anywhere in the name,
                // not only at its start.
                final String prefixString = constraint.toString();

                final List<SchoolInfo> matchedValues = new ArrayList<>();
                for (SchoolInfo school : sourceSchools) {
                    // Stops once the cap is reached: with maxResults 3, the loop breaks at the
                    // first school seen after three matches, so later schools are never checked.
                    if (maxResults > 0 && matchedValues.size() > maxResults - 1) {
                        break;
                    }
                    if (school.getName().contains(prefixString)) {
                        matchedValues.add(school);
                    }
                }
                results.values = matchedValues;
                results.count = matchedValues.size();

                // Runs inside performFiltering, which the Filter framework runs on a worker
                // thread, so the callback must not touch views directly.
                callback.onResultCount(results.count);
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Unchecked cast; performFiltering always stores a List of SchoolInfo here.
            displayedSchools = (List<SchoolInfo>) results.values;
            // An empty result invalidates the list rather than signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class ViewHolder2 {
        TextView nameView;
    }
}
