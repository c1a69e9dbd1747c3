/*
 * Shows BoxParentItemBean groups, each with a list of DeviceDateBean children, in an
 * ExpandableListView. Each group row shows the tag, a count taken from getNum, an icon and an
 * arrow that follows the expansion state. Child rows take one of two layouts depending on whether
 * the device's homeId is 0. Every call indexes straight into the held list, and ids are plain
 * positions, so the list and any change to it belong to the caller.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.BoxParentItemBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyBoxExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, not copied; after the caller changes it, notifyDataSetChanged is needed
     * before rows reflect the change.
     */
    private ArrayList<BoxParentItemBean> parentList;

    public MyBoxExpandAdapter(Context context, ArrayList<BoxParentItemBean> list) {
        this.context = context;
        this.parentList = list;
    }

    private List<DeviceDateBean> removeDatas = new ArrayList<>();

    private List<String> cleanDevices = new ArrayList<>();


    public Object getChild(int groupPosition, int childPosition) {

        return parentList.get(groupPosition).getData().get(childPosition);
    }

    /**
     * The id is only the position inside the group, which is why hasStableIds reports false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle; its views are found once and
        // cached in the tag, then reused on later binds.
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

        // The selection mark is never shown by this adapter.
        holder.selectIcon.setVisibility(View.GONE);
        // With homeId 0 the icon is removed and the room text is written but kept INVISIBLE, so it
        // still holds its space; the name is the category name joined directly to the device name,
        // e.g. "Light" + "Desk" gives "LightDesk".
        if (parentList.get(groupPosition).getData().get(childPosition).getHomeId() == 0) {
            holder.numText.setVisibility(View.INVISIBLE);
            holder.iconImage.setVisibility(View.GONE);
            holder.numText.setText(parentList.get(groupPosition).getData().get(childPosition).getRoomName());
            holder.nameText.setText(parentList.get(groupPosition).getData().get(childPosition).getCategoryName() + parentList.get(groupPosition).getData().get(childPosition).getDevName());

        } else {
            // Every view's visibility is set again here because a recycled row may come from the
            // homeId 0 branch.
            holder.nameText.setText(parentList.get(groupPosition).getData().get(childPosition).getDevName());
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText(parentList.get(groupPosition).getData().get(childPosition).getRoomName());
            holder.iconImage.setVisibility(View.VISIBLE);
            // R.mipmap.shebeino is passed as the extra image argument of this loadImage overload.
            GlideImgManager.loadImage(context, parentList.get(groupPosition).getData().get(childPosition).getIcon(), holder.iconImage, R.mipmap.shebeino);
        }

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return parentList.get(groupPosition).getData().size();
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

        holder.nameText.setText(parentList.get(groupPosition).getDevTag());
        // The count text comes from getNum() plus a fixed suffix, not from the size of the child
        // list.
        holder.numText.setText(parentList.get(groupPosition).getNum() + "台设备");
        GlideImgManager.loadImage(context, parentList.get(groupPosition).getIcon(), holder.iconImage);

        // The arrow image is chosen on each bind from isExpanded, so it follows expand and
        // collapse.
        holder.nextImage.setImageResource(isExpanded ? R.mipmap.jiantoubottom : R.mipmap.icon_next);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row receive child clicks.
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
}
