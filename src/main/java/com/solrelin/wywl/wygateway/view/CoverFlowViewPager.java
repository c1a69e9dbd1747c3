/*
 * Wraps a ViewPager in a FrameLayout with side margins, and turns off child clipping on both so
 * the pages next to the current one stay visible in those margins. A page transformer scales and
 * fades each page by its distance from the centre. An inline adapter serves the views held in
 * viewList, and a page-change listener forwards selections. Touches anywhere on the frame are
 * shifted into the pager's coordinates and fed to it.
 */
package com.solrelin.wywl.wygateway.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrelin.wywl.wygateway.callback.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover-flow pager: the current page in the middle at full size, its neighbours peeking in at the
 * sides, smaller and faded. setViewList supplies the pages; OnPageSelectListener hears which page
 * became current.
 */
public class CoverFlowViewPager extends FrameLayout {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;
    private final ViewPager viewPager;
    private final List<View> viewList = new ArrayList<>();
    private OnPageSelectListener onPageSelectListener;

    public CoverFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the frame and the pager need clipping off; if either keeps it, pages drawn outside
        // the pager's bounds are cut away.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        // Keeping three pages attached on each side means the pages showing in the margins are
        // already laid out when they come into view.
        viewPager.setOffscreenPageLimit(3);
        // A 70 dp margin on each side; at density 3 this is 210 px, so the pager is 420 px
        // narrower than the frame.
        int side = (int) (70 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = side;
        params.rightMargin = side;
        addView(viewPager, params);
        viewPager.setPageTransformer(false, (page, position) -> {
            // Position is 0 for the centred page and ±1 one page away, and it is capped at 1 so
            // pages farther away keep the minimum look; for example, position 0.5 gives scale 0.9
            // and alpha 0.75.
            float distance = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - MIN_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectListener != null) {
                    onPageSelectListener.select(position);
                }
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = viewList.get(position);
                // A view can have only one parent, so a page still attached to another container
                // is removed from it before addView, which would otherwise throw.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every
                // page, so a replaced list is shown instead of the old pages.
                return POSITION_NONE;
            }
        });
    }

    /**
     * Replaces the pages and shows the first one.
     */
    public void setViewList(List<View> views) {
        viewList.clear();
        if (views != null) {
            viewList.addAll(views);
        }
        // The adapter is set in the constructor, so getAdapter is not null here.
        viewPager.getAdapter().notifyDataSetChanged();
        // The false argument jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags that start on the peeking side pages, outside the pager's own bounds, still move
        // the pager.
        ev.offsetLocation(-viewPager.getLeft(), -viewPager.getTop());
        return viewPager.onTouchEvent(ev);
    }
}
