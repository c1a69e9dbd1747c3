package com.solrelin.wywl.wygateway.view.FlowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and holds which tags are selected. getView builds
 * the view of one tag; onSelected and unSelected restyle it when its selection changes.
 */
public abstract class TagAdapter<T> {
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /**
     * Selects exactly the given positions; positions outside the data (such as -1) select
     * nothing.
     */
    public void setSelectedList(int... positions) {
        selectedPositions.clear();
        if (positions != null) {
            for (int position : positions) {
                if (position >= 0 && position < getCount()) {
                    selectedPositions.add(position);
                }
            }
        }
        notifyDataChanged();
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
