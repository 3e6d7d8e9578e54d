/*
 * Feeds an ExpandableListView from two parallel lists: groups holds the first-level categories,
 * and children holds at the same index the list shown under each one. Group and child views both
 * go through bind, which reuses the convert view when one is given and sets only the name and its
 * colour. Both layouts must therefore contain a tv_category_name TextView. Selection is read from
 * each bean's select flag on every bind, so changing a flag and notifying the adapter repaints the
 * row.
 */
package com.zenvomex.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.greenleaf.entity.home.CategoryListEntity;
import com.zenvomex.shop.R;
import com.zenvomex.shop.utils.GlobalUtil;

import java.util.List;

/**
 * First-level categories as groups and their second-level ones as children, each named in the
 * theme colour when selected.
 */
public class CategoryExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final int groupLayout, childLayout;
    private final List<CategoryListEntity.DataBean> groups;
    /**
     * Must hold one list per group, in the same order as groups. A shorter list makes
     * getChildrenCount throw for the missing index, and an empty inner list gives a group with no
     * children.
     */
    private final List<List<CategoryListEntity.DataBean>> children;

    public CategoryExpandAdapter(Context context, int groupLayout, int childLayout,
                                 List<CategoryListEntity.DataBean> groups, List<List<CategoryListEntity.DataBean>> children) {
        this.context = context;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are only positions, so they change whenever the lists are reordered, and hasStableIds
     * returns false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        return bind(groupLayout, groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(childLayout, children.get(groupPosition).get(childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View bind(int layout, CategoryListEntity.DataBean bean, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_category_name);
        tvName.setText(bean.getName());
        tvName.setTextColor(bean.isSelect() ? GlobalUtil.COLOR_ALL : 0xFF333333);
        return convertView;
    }
}
