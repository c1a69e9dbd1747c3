/*
 * Shows a full-screen ViewPager with one image per entry of imags. The page images do nothing when
 * tapped, except the image on the last page. Tapping it checks the stored "token": when the token
 * is empty it opens LoginActivity, otherwise it opens MainActivity, and in both cases it then
 * finishes this screen. onCreate sets the window flags, inflates the layout, then calls initView
 * and initData in that order.
 */
package com.solrelin.wywl.wygateway.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.pagemine.LoginActivity;
import com.solrelin.wywl.wygateway.utils.UIUtils;

public class GuideActivity extends AppCompatActivity {

    /**
     * The array length is the page count, and each entry is the drawable for the page at that
     * index. Only the image at the last index gets the click handler that leaves the guide.
     */
    private int imags[] = {R.drawable.splash, R.drawable.splash, R.drawable.splash};
    private ViewPager guid_viewpager;


    private void initData() {
        guid_viewpager.setAdapter(new ViewPagerAdapter());
    }

    private void initView() {
        guid_viewpager = (ViewPager) findViewById(R.id.guid_viewpager);
    }

    public class ViewPagerAdapter extends PagerAdapter {
        public ImageView imageView;

        @Override
        public int getCount() {
            return imags.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing by
            // identity matches a page to its view.
            return view == object;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ViewPager viewpager = (ViewPager) view;
            // The object is the ImageView returned by instantiateItem, so it can be removed from
            // the pager directly.
            viewpager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int postion) {
            // The imageView field is overwritten on every call, so it holds the page created most
            // recently, which is not necessarily the visible one.
            imageView = (ImageView) View.inflate(UIUtils.getContext(), R.layout.item_viewpager, null);
            imageView.setImageResource(imags[postion]);
            container.addView(imageView);

            //判断是否是最后一页
            if (postion + 1 == imags.length) {
                //添加点击事件
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //判断是否已登录
                        if (TextUtils.isEmpty(SPutils.get("token"))) {
                            //未登录,进入登录界面
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            UIUtils.startActivity(intent);

                        } else {
                            //已登录,直接进入主界面
                            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                            UIUtils.startActivity(intent);
                        }
                        // Finishing removes the guide from the back stack, so pressing back on the
                        // next screen does not return here.
                        finish();
                    }
                });
            }
            return imageView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏和信息栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request made just above must come before setContentView, because Android
        // rejects window feature requests once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        // initView must run first, because initData sets the adapter on the pager that initView
        // looks up.
        initView();
        initData();

    }

}
