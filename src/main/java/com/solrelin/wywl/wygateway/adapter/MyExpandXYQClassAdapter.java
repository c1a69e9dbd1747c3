/*
 * Feeds an ExpandableListView with a two-level list: each ParentItemXYQBean is a group row, and
 * the entries of its getData() list are that group's child rows. Both row builders reuse recycled
 * rows through holder objects kept in the view tag, so views are looked up only when a row is
 * first inflated. A tap on a child's delete view is passed, with its group and child positions, to
 * the listener set through setOnClickListenerEditOrDelete. The list given to the constructor is
 * stored as is, and every lookup reads it by position.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.ParentItemXYQBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;

import java.util.List;

public class MyExpandXYQClassAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ParentItemXYQBean> parentList;
    /**
     * Optional callback, null until setOnClickListenerEditOrDelete is called; while it is null,
     * delete taps do nothing.
     */
    private OnClickListenerEditOrDelete onClickListenerEditOrDelete;

    public MyExpandXYQClassAdapter(Context context,List<ParentItemXYQBean> parentList) {
        this.context = context;
        this.parentList=parentList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into the group's data list, so a position out of range throws
        // IndexOutOfBoundsException.
        return parentList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are plain positions, so the same ID repeats in every group. hasStableIds
        // returns false, so the list does not rely on them staying tied to items.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Views are inflated and looked up only for a fresh row; a recycled row brings back its
        // ChildViewHolder through the tag set below.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_device_child_delete,null);
            childViewHolder=new ChildViewHolder();
            childViewHolder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            childViewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            childViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            childViewHolder.num = (TextView) convertView.findViewById(R.id.tv_num);
            childViewHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(childViewHolder);

        }else childViewHolder= (ChildViewHolder) convertView.getTag();
        // The listener is replaced on every bind because a recycled row can show a different
        // position. This way it always reports the positions of the row currently shown.
        childViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerEditOrDelete!=null){
                    onClickListenerEditOrDelete.OnClickListenerDelete(groupPosition,childPosition);
                }
            }
        });

        // Per the inline note, a home ID of 0 marks a device not yet added to a room and shows the
        // add icon; any other ID shows the forward arrow.
        if(parentList.get(groupPosition).getData().get(childPosition).getHomeId() == 0){//没有添加到房间

            childViewHolder.select.setImageResource(R.mipmap.add_device);
        }else {
            childViewHolder.select.setImageResource(R.mipmap.icon_next);
        }
        childViewHolder.name.setText(parentList.get(groupPosition).getData().get(childPosition).getDevName());
        // The device icon is loaded from the getIcon() URL through GlideImgManager, with
        // R.mipmap.shebeino passed as the extra image resource.
        GlideImgManager.loadImage(context,parentList.get(groupPosition).getData().get(childPosition).getIcon(), childViewHolder.image, R.mipmap.shebeino);
        childViewHolder.num.setText(parentList.get(groupPosition).getData().get(childPosition).getProtoInfo());

        return convertView;
    }

    @Override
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
        ParentViewHolder parentViewHolder;
        // Same reuse pattern as the child rows, using a ParentViewHolder stored in the tag.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_manageroom,null);
            parentViewHolder=new ParentViewHolder();
            parentViewHolder.num = (TextView) convertView.findViewById(R.id.tv_num);
            parentViewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            parentViewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            parentViewHolder.next = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(parentViewHolder);

        }else parentViewHolder= (ParentViewHolder) convertView.getTag();
        parentViewHolder.name.setText(parentList.get(groupPosition).getDevTag());
        // The count text is hidden on every bind, so group rows never show it.
        parentViewHolder.num.setVisibility(View.GONE);
        // The group icon is a drawable resource ID here, not a URL as it is for children.
        parentViewHolder.image.setImageResource(parentList.get(groupPosition).getIcon());

        // The arrow follows the expansion state: a down arrow when the group is open, the forward
        // arrow when it is closed.
        parentViewHolder.next.setImageResource(isExpanded?R.mipmap.jiantoubottom:R.mipmap.icon_next);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child clicks reach the list's child click handling.
        return true;
    }


    /**
     * Cached views of one group row, attached to the row as its tag.
     */
    public class ParentViewHolder{
        ImageView next;
        TextView name;
        ImageView image;

        TextView num;
    }

    /**
     * Cached views of one child row; delete is the view whose tap reaches the callback.
     */
    public class ChildViewHolder{
        ImageView select;
        TextView name;
        ImageView image;
        TextView num;
        TextView delete;
    }

    public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete onClickListenerEditOrDelete) {
        this.onClickListenerEditOrDelete = onClickListenerEditOrDelete;
    }

    /**
     * parentPosition is the group index and childPosition is the index within that group's data
     * list.
     */
    public interface OnClickListenerEditOrDelete {
        void OnClickListenerDelete(int parentPosition,int childPosition);
    }
}
