/*
 * Builds one child view per adapter item and keeps their selected state in step with the adapter's
 * selection set. It registers itself as the adapter's change listener, so selection changes from a
 * tap or from setSelectedList come back through onChanged.
 */
package com.solrelin.wywl.wygateway.view.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout of tags from a TagAdapter with single selection: tapping a tag selects it (the
 * adapter restyles it through onSelected/unSelected) and then calls the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The listener is set before the views are built, so later setSelectedList calls reach
        // this layout.
        mTagAdapter.setOnDataChangedListener(this);
        buildTags();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(v -> {
                // setSelectedList clears every other position, and its change callback restyles
                // the tags before the click listener below runs.
                mTagAdapter.setSelectedList(position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            // A view without layout params of its own gets the default wrap_content margin params.
            if (tagView.getLayoutParams() != null) {
                addView(tagView, tagView.getLayoutParams());
            } else {
                addView(tagView);
            }
        }
        // Any selection made before setAdapter shows on the fresh views here.
        applySelection();
    }

    /**
     * Restyles only the tags whose selection changed, so a tag never selected keeps the look its
     * getView gave it.
     */
    private void applySelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = mTagAdapter.getSelectedPositions().contains(i);
            if (selected && !child.isSelected()) {
                child.setSelected(true);
                mTagAdapter.onSelected(i, child);
            } else if (!selected && child.isSelected()) {
                child.setSelected(false);
                mTagAdapter.unSelected(i, child);
            }
        }
    }

    @Override
    public void onChanged() {
        // A different child count breaks the one-to-one match between children and positions, and
        // applySelection relies on that match by reading child index i as position i.
        if (getChildCount() != mTagAdapter.getCount()) {
            buildTags();
        } else {
            applySelection();
        }
    }
}
