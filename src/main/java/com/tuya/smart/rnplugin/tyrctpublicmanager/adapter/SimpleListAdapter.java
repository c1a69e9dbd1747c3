/*
 * Supplies the rows of an Android list from a list of objects and one selected key. setData only
 * stores the two values, and the count and item accessors read that list. getView reuses or
 * inflates a row, shows the item's text and marks the row whose String equals the key.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.rnplugin.tyrctpublicmanager.R;
import com.tuya.smart.uispecs.component.viewHolder.ViewHolder;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
    private static final String TAG = "SimpleListAdapter";
    /**
     * Stored by reference from setData, which does not notify the list view, so callers refresh
     * the view themselves after changing data.
     */
    protected ArrayList<Object> mItems;
    protected final LayoutInflater mInflater;
    protected final Context mContext;
    protected String mSelectedItem;

    public SimpleListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<Object> items, String selectedKey) {
        mItems = items;
        mSelectedItem = selectedKey;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a list attached before setData draws nothing.
        if (mItems == null){
            return 0;
        }
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (mItems == null){
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with no parent only when the list has none to recycle; otherwise the
        // recycled row is reused and its text, checkmark and divider are set again below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_bottom_list_item, null);
        }

        ImageView checkboxView = ViewHolder.get(convertView, R.id.selected);
        TextView nameView = ViewHolder.get(convertView, R.id.text);
        View line = ViewHolder.get(convertView, R.id.line);
        Object object = mItems.get(position);
        if (object instanceof String){
            String item = (String)object;
            nameView.setText(item);
            // TextUtils.equals also handles a null selected key: with mSelectedItem null no row
            // matches, so no checkmark shows.
            boolean isItemSelected = TextUtils.equals(item, mSelectedItem);
            checkboxView.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);
            // hide the divider below the last item
            line.setVisibility(position == mItems.size() - 1 ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }
}
