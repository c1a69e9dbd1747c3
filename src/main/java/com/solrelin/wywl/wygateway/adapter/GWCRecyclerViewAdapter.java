/*
 * Shopping-cart adapter that keeps a select-all checkbox and the items' check flags in step. A
 * click on the checkbox pushes its state into every item through all_none. checkAll_none pulls the
 * items' state back into the checkbox. Row binding only attaches click and long-click handlers
 * that report the layout position; the row count is fixed at two, and each position is its own
 * view type.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solrelin.wywl.wygateway.bean.ShoppingCart;

import java.util.List;

public class GWCRecyclerViewAdapter extends RecyclerView.Adapter {

    private CheckBox cb_gwc;
    private Context context;
    private List<ShoppingCart> list;
    private List<String> list2;
    private CheckBox shopping_checkbox; //购物车全选


    public GWCRecyclerViewAdapter(Context context, List<ShoppingCart> list, List<String> list2, CheckBox shopping_checkbox) {

        this.context = context;
        this.list = list;
        this.list2 = list2;

        this.shopping_checkbox = shopping_checkbox;
        // The click toggles the box before onClick runs, so isChecked() already gives the new
        // state that all_none applies to every item.
        this.shopping_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_none(shopping_checkbox.isChecked());
            }
        });
    }

    /**
     * 全选和反选
     * @param flag
     */
    public void all_none(boolean flag) {
        // A null or empty list leaves the items and the checkbox untouched; otherwise every item
        // takes flag and the rows are redrawn.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setIsCheck(flag);
            }
            notifyDataSetChanged();
            // The list is non-empty here, so this always makes the checkbox visible.
            shopping_checkbox.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 监听checkbox
     *
     */
    public void checkAll_none() {

        if (list != null && list.size() > 0) {
            // Unchecks the select-all box on any unchecked item and checks it only when count
            // reaches list.size(). Example: 3 items with 2 checked leave count 2 and the box
            // unchecked. setChecked does not fire the click listener, so this never calls back
            // into all_none.
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isCheck()) {//只要有一个没有选中，全选按钮就不选中
                    shopping_checkbox.setChecked(false);
                } else {
                    count++;
                }
            }
            if (count == list.size()) {//全部选中时让全选按钮选中
                shopping_checkbox.setChecked(true);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Handlers are attached only if a listener was set before this bind; rows bound earlier
        // keep no handler.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; this is the layout position, with no offset applied.
                    int layoutPosition=holder.getLayoutPosition();

                    onItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition=holder.getLayoutPosition();

                    onItemClickListener.onItemLongClick(holder.itemView,layoutPosition);

                    // Returning false leaves the long press unconsumed, so a click can still
                    // follow on release.
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {

        // With the fixed count of two, onCreateViewHolder sees view types 0 and 1.
        return position;

    }

    @Override
    public int getItemCount() {
        return 2;
    }

    private class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(View itemView) {
            super(itemView);
            setData(0);
        }

        public void setData(int position) {

        }
    }

    private class ViewHolder2 extends RecyclerView.ViewHolder {

        public ViewHolder2(View itemView) {
            super(itemView);
            setData(1);
        }

        public void setData(int position) {

        }
    }

    /**
     * A single listener receives both clicks and long clicks, with the holder's layout position.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }


}
