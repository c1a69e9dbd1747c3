/*
 * A two-level picker of device classes. Each group is a SelectDeviceClassBean.DataBean with a
 * label and a list of children. A child is marked as selected when its icon string equals the icon
 * held by the adapter. notifySelect replaces that icon and redraws, so the mark moves to every
 * child whose icon matches the new value. The group icon is borrowed from the group's first child.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.SelectDeviceClassBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

public class MyExpandDeviceClassAdapter extends BaseExpandableListAdapter {
    private Context context;

    private List<SelectDeviceClassBean.DataBean> parentList;
    /**
     * Serves as the selection key compared against each child's icon.
     */
    private String icon;

    public MyExpandDeviceClassAdapter(Context context, List<SelectDeviceClassBean.DataBean> list, String icon) {
        this.context = context;
        this.parentList = list;
        this.icon = icon;
    }


    public Object getChild(int groupPosition, int childPosition) {

        return parentList.get(groupPosition).getChildren().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside the group, matching hasStableIds returning false.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_adddevice_child, null);
            holder = new ChildViewHolder();
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else
            holder = (ChildViewHolder) convertView.getTag();
        GlideImgManager.loadImage(context, parentList.get(groupPosition).getChildren().get(childPosition).getIcon(),
                holder.iconImage, R.mipmap.shebeino);

        holder.nameText.setText(parentList.get(groupPosition).getChildren().get(childPosition).getLabel());
        // equals is called on the child's icon, so each child must have a non-null icon; a null
        // held icon simply marks nothing.
        if (parentList.get(groupPosition).getChildren().get(childPosition).getIcon().equals(icon)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The count slot is always hidden for class rows but keeps its space.
        holder.numText.setVisibility(View.INVISIBLE);
        return convertView;
    }


    public int getChildrenCount(int groupPosition) {
        return parentList.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_manageroom, null);
            holder = new ParentViewHolder();
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.nextImage = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(holder);
        } else
            holder = (ParentViewHolder) convertView.getTag();

        holder.nameText.setText(parentList.get(groupPosition).getLabel());
        // The count view is removed entirely in group rows, unlike the INVISIBLE used for
        // children.
        holder.numText.setVisibility(View.GONE);
        // Requires each group to have at least one child; an empty children list makes get(0)
        // throw.
        GlideImgManager.loadImage(context, parentList.get(groupPosition).getChildren().get(0).getIcon(), holder.iconImage, R.mipmap.shebeino);
        holder.nextImage.setImageResource(isExpanded ? R.mipmap.jiantoubottom : R.mipmap.icon_next);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public class ParentViewHolder {
        TextView numText, nameText;
        ImageView iconImage, nextImage;

    }

    public class ChildViewHolder {
        TextView numText, nameText;
        ImageView selectIcon, iconImage;
    }

    /**
     * Changes the selection key and redraws all rows, so the old mark clears and the new one
     * appears in a single pass.
     */
    public void notifySelect(String icon) {
        this.icon = icon;
        notifyDataSetChanged();
    }
}
