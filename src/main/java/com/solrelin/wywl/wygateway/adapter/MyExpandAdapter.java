/*
 * Shows ParentItemBean groups of DeviceDateBean children in an ExpandableListView. Child rows show
 * a selection mark from isSelect and a room name only when it is not empty. The three-argument
 * constructor with isClean set removes, from every group, the children whose category is on a
 * fixed list of codes. This removal changes the caller's own group lists and lowers each group's
 * num by the number removed. After that, binding reads the lists directly, using positions as ids.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.ParentItemBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyExpandAdapter extends BaseExpandableListAdapter {
    private Context context;

    private ArrayList<ParentItemBean> parentList;

    /**
     * Performs no filtering; cleanDevices stays empty with this constructor.
     */
    public MyExpandAdapter(Context context, ArrayList<ParentItemBean> list) {
        this.context = context;
        this.parentList = list;
    }

    /**
     * Scratch list that the filtering loop clears at the start of each group.
     */
    private List<DeviceDateBean> removeDatas = new ArrayList<>();

    /**
     * Filled only by the three-argument constructor with 14 category codes.
     */
    private List<String> cleanDevices = new ArrayList<>();

    public MyExpandAdapter(Context context, ArrayList<ParentItemBean> list, boolean isClean) {
        this.context = context;
        this.parentList = list;
        // Categories are matched with List.contains, which uses equals: exact, case-sensitive, and
        // a null category is never removed.
        cleanDevices.clear();
        cleanDevices.add("ZSP");
        cleanDevices.add("ZSS");
        cleanDevices.add("ZSG");
        cleanDevices.add("ZS1");
        cleanDevices.add("ZSD");
        cleanDevices.add("ZSM");
        cleanDevices.add("ZSW");
        cleanDevices.add("ZSB");
        cleanDevices.add("ZSA");
        cleanDevices.add("ZSL");
        cleanDevices.add("ZST");
        cleanDevices.add("ZSPM");
        cleanDevices.add("PAD");
        cleanDevices.add("IN4");
        if (isClean) {
            // Matching children are first collected and then removed with removeAll after the
            // inner loop; removing inside the indexed loop would shift later elements and skip
            // some.
            for (int i = 0; i < parentList.size(); i++) {
                removeDatas.clear();
                for (int j = 0; j < parentList.get(i).getData().size(); j++) {
                    if (cleanDevices.contains(parentList.get(i).getData().get(j).getCategory())) {
                        removeDatas.add(parentList.get(i).getData().get(j));
                    }
                }
                // This mutates the list owned by the caller's bean, so the caller sees the reduced
                // data as well.
                parentList.get(i).getData().removeAll(removeDatas);
                // Lowers num by the number removed, e.g. num 5 with 2 matching children becomes 3;
                // it does not recount from the list size.
                parentList.get(i).setNum(parentList.get(i).getNum() - removeDatas.size());
            }
        }
    }

    public Object getChild(int groupPosition, int childPosition) {

        return parentList.get(groupPosition).getData().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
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
        GlideImgManager.loadImage(context, parentList.get(groupPosition).getData().get(childPosition).getIcon(),
                holder.iconImage, R.mipmap.shebeino);

        holder.nameText.setText(parentList.get(groupPosition).getData().get(childPosition).getDevName());
        // The mark follows each child's isSelect flag; both branches set visibility because rows
        // are recycled.
        if (parentList.get(groupPosition).getData().get(childPosition).isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // A null or empty room name hides the text with INVISIBLE, keeping its space; the old text
        // is left in place but not shown.
        if (TextUtils.isEmpty(parentList.get(groupPosition).getData().get(childPosition).getRoomName())) {
            holder.numText.setVisibility(View.INVISIBLE);

        } else {
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText(parentList.get(groupPosition).getData().get(childPosition).getRoomName());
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
        // The count comes from getNum(), which the filtering constructor adjusted to match the
        // children it removed.
        holder.numText.setText(parentList.get(groupPosition).getNum() + "台设备");
        GlideImgManager.loadImage(context, parentList.get(groupPosition).getIcon(), holder.iconImage, R.mipmap.shebeino);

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
}
