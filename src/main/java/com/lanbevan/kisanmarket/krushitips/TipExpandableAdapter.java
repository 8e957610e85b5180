/*
 * Adapts a list of titles and a map from each title to its texts for an ExpandableListView. Group
 * positions index the titles, and children are looked up in the map by the title at that position.
 * Group rows and child rows both go through getRow, which inflates a framework layout once and
 * fills its text1.
 */
package com.lanbevan.kisanmarket.krushitips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * One group per section title, with the texts kept under that title as its children. Rows use the
 * framework's own list item layouts.
 */
public class TipExpandableAdapter extends BaseExpandableListAdapter {
    Context context;
    List<String> titles;
    /**
     * Must hold a list for every entry of titles: getChildrenCount and getChild look the list up
     * without a null check, so a missing title throws.
     */
    HashMap<String, List<String>> children;

    public TipExpandableAdapter(Context context, List<String> titles, HashMap<String, List<String>> children) {
        this.context = context;
        this.titles = titles;
        this.children = children;
    }

    public int getGroupCount() {
        return titles.size();
    }

    public int getChildrenCount(int groupPosition) {
        return children.get(titles.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return children.get(titles.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions, so child ids repeat across groups; this is why hasStableIds returns
     * false.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getRow(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getRow(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }

    private View getRow(int layout, Object text, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text1 reset. The string concatenation turns a
        // null text into the word null.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("" + text);
        return convertView;
    }
}
