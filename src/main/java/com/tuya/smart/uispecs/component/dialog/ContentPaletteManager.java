/*
 * Shows a four-column grid of colour swatches taken from the bean's colour strings. Tapping a
 * swatch stores that string as the bean's current object and rebinds every item, so only the
 * swatch whose string matches the selection shows a ring. getData returns the selection.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypePaletteBean;
import com.tuya.smart.uispecs.component.util.Utils;

/*
 * 色板样式
 */
public class ContentPaletteManager
        extends IContentManager {
    /**
     * Holds both the colour list and the selection, which the adapter and getData read.
     */
    private ContentTypePaletteBean bean;

    private RecyclerView rv;
    private PaletteAdapter adapter;

    public ContentPaletteManager(Context context, ContentTypePaletteBean typePaletteBean) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_rv_center, null);
        bean = typePaletteBean;
        initView();
    }

    private void initView() {
        rv = (RecyclerView) mContentView.findViewById(R.id.rl_rv);

        GridLayoutManager manager = new GridLayoutManager(activityWeakReference.get(), 4);
        rv.setLayoutManager(manager);


        // Puts 28 dp of vertical space between rows; no horizontal spacing is added here.
        ItemDecoration decoration = new ItemDecoration(4, Utils.convertDpToPixel(activityWeakReference.get(), 28));
        rv.addItemDecoration(decoration);

        adapter = new PaletteAdapter();
        rv.setAdapter(adapter);
    }

    static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public ItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Only the first row has no top offset: with 4 columns, positions 0 to 3 get none and
            // position 4 gets the full spacing.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    class PaletteAdapter
            extends RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder> {
        @NonNull
        @Override
        public PaletteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PaletteViewHolder(View.inflate(activityWeakReference.get(), R.layout.uipsecs_item_family_dialog_content_palette, null));
        }

        @Override
        public void onBindViewHolder(@NonNull PaletteViewHolder holder, final int position) {
            // Accepts colours with or without a leading '#'; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            int color = Color.parseColor(bean.getColors()[position].contains("#") ? bean.getColors()[position] : ("#" + bean.getColors()[position]));
            holder.ivFill.setColorFilter(color);
            // Compares the raw string with the selection's text, so "FF0000" does not match
            // "#FF0000", and a null selection compares as "null" and matches nothing.
            if (TextUtils.equals(bean.getColors()[position], String.valueOf(bean.getCurrentObject()))) {
                // The ring is an oval 3 dp stroke in the swatch's own colour.
                GradientDrawable gd = new GradientDrawable();// 创建drawable
                gd.setShape(GradientDrawable.OVAL);
                gd.setStroke(Utils.convertDpToPixel(activityWeakReference.get(), 3), color);
                holder.ivStroke.setImageDrawable(gd);
                holder.ivStroke.setVisibility(View.VISIBLE);

            } else {
                holder.ivStroke.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setCurrentObject(bean.getColors()[position]);
                    // Rebinding every item is what hides the ring on the previously selected
                    // swatch.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return bean.getColors().length;
        }

        class PaletteViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivStroke;
            private ImageView ivFill;

            public PaletteViewHolder(View itemView) {
                super(itemView);
                ivStroke = (ImageView) itemView.findViewById(R.id.iv_stroke);
                ivFill = (ImageView) itemView.findViewById(R.id.iv_fill);
            }
        }
    }


    @Override
    public Object getData() {
        return bean.getCurrentObject();
    }
}
