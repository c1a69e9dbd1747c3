/*
 * PagerAdapter that shows one page per LinkManage, inflating each page on demand with the entry's
 * image. The page whose index equals the selectposition given at construction also shows its
 * tv_current marker. Pages are destroyed by removing the inflated view from the pager.
 */
package com.solrelin.wywl.wygateway.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.LinkManage;

import java.util.List;

public class HomeHeaderAdapter extends PagerAdapter {
    private Context context;
    private List<LinkManage> list;
    private int selectposition;

    public HomeHeaderAdapter(Context context, List<LinkManage> list,int selectposition) {
        this.list = list;
        this.context = context;
        this.selectposition = selectposition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, so the object returned by instantiateItem is
        // removed directly; this matches the identity test in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//注意参数是ViewGroup

        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // container supplies defaults when addView runs.
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_homebg, null);

        TextView tv = (TextView) v.findViewById(R.id.tv_current);
        // The marker shows only on the page whose index equals selectposition. No method here
        // changes that field after construction.
        tv.setVisibility(selectposition==position?View.VISIBLE:View.GONE);

        ImageView imageView = (ImageView) v.findViewById(R.id.imageview);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // getImageId must return a drawable resource id.
        imageView.setImageResource(list.get(position).getImageId());
         container.addView(v);

        return v;

    }
}
