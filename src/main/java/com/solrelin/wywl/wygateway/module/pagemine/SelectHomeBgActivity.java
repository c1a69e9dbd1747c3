/*
 * Lets the user pick one of four home background images by swiping a ViewPager, with a row of dots
 * marking the page shown, and saves the pick. initData reads the starting image number and a mode
 * from the launching Intent. setData then fills the pager, builds the dots and attaches the page
 * listener, which keeps ImagePosition and the dots in step with each swipe. On save, mode 0 sends
 * the choice to the server through the presenter and returns it once onSuccess reports request 35,
 * while mode 1 hands it back to the caller at once.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.HomeHeaderAdapter;
import com.solrelin.wywl.wygateway.bean.HomeBg;
import com.solrelin.wywl.wygateway.bean.LinkManage;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectHomeBgActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    private List<LinkManage> listLinkMange = new ArrayList<>();
    private HomeHeaderAdapter idadapter;
    private List<View> dotList = new ArrayList<>();
    /**
     * Chosen image number, which is 1-based while pager indexes are 0-based: page 0 is image 1.
     */
    private int ImagePosition;
    private LinearLayout.LayoutParams params1;
    /**
     * Save mode from the Intent extra "type": 0 saves through the server and 1 only returns the
     * choice to the caller. Any other value makes the save button do nothing.
     */
    private int type;

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {//保存选择的背景
            // The request carries the home's id and name from HomePageFragment's static fields and
            // the 1-based image number, all as strings; the reply arrives in onSuccess.
            if (type == 0) {
                Map<String, String> map = new HashMap<>();
                map.put("id", HomePageFragment.HOOMID + "");
                map.put("homename", HomePageFragment.HOOMENAME);
                map.put("homeimg", ImagePosition + "");
                myPresenter.modifyhomes(map);
            } else if (type == 1) {
                Intent intent = new Intent();
                intent.putExtra("ImagePosition", ImagePosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public void onSuccess(int type, Object s) {

        // 35: result of the modifyhomes request
        if (type == 35) {
            UIUtils.showToast("修改成功");

            Intent intent = new Intent();
            intent.putExtra("ImagePosition", ImagePosition);
            setResult(RESULT_OK, intent);
            finish();
            // The event carries the home name and image number for other subscribers. It is posted
            // after finish, which only schedules the close, so this line still runs.
            EventBus.getDefault().post(new HomeBg(false, HomePageFragment.HOOMENAME, ImagePosition));
        }
    }

    @Override
    public void onfailed(int type, String code) {
        UIUtils.showToast(code);
    }

    protected void setupPageListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based page into the 1-based number that save sends: page 2 gives
                // image 3, and dot 2 turns green while the others turn gray. The modulo keeps the
                // index inside the dot list, and with no dots the loop body never runs.
                ImagePosition = position + 1;
                for (int i = 0; i < dotList.size(); i++) {
                        dotList.get(i).setBackgroundResource((i == position % dotList.size()) ? R.drawable.dot_bg_green : R.drawable.dot_bg_gray);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("家庭图片");
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        params1 = new LinearLayout.LayoutParams(UIUtils.dip2px(6), UIUtils.dip2px(6));
    }

    @Override
    protected void initData() {
        // Both extras are optional: without them the pager opens on image 1 and save goes through
        // the server.
        ImagePosition = getIntent().getIntExtra("ImagePosition", 1);
        type = getIntent().getIntExtra("type", 0);
        setData();
    }

    /**
     * 设置背景
     */
    public void setData() {
        listLinkMange.add(new LinkManage(1, 0));
        listLinkMange.add(new LinkManage(2, 0));
        listLinkMange.add(new LinkManage(3, 0));
        listLinkMange.add(new LinkManage(4, 0));
        // The adapter gets the 0-based index of the current image. setCurrentItem must run before
        // initDot, which reads getCurrentItem to pick the green dot. The listener is added last,
        // so this first jump does not pass through onPageSelected.
        idadapter = new HomeHeaderAdapter(this, listLinkMange, ImagePosition - 1);
        if (listLinkMange.size() > 0) {
            viewpager.setAdapter(idadapter);
            viewpager.setCurrentItem(ImagePosition - 1);
        }
        //初始化小点
        initDot(listLinkMange.size());
        setupPageListener();
    }

    /**
     * The dot of the page currently shown starts highlighted. Each dot is 8dp square with 4dp
     * margins and a 6dp bottom margin.
     */
    private void initDot(int size) {
        for (int i = 0; i < size; i++) {
            View dot = new View(SelectHomeBgActivity.this);
            dot.setBackgroundResource((i == viewpager.getCurrentItem()) ? R.drawable.dot_bg_green : R.drawable.dot_bg_gray);
            LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(8), UIUtils.dip2px(8));
            mParams2.setMargins(UIUtils.dip2px(4), UIUtils.dip2px(4), UIUtils.dip2px(4), UIUtils.dip2px(6));
            llDots.addView(dot, mParams2);
            dotList.add(dot);
        }
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_selecthomebg;
    }

}
