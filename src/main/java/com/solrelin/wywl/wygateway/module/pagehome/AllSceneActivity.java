/*
 * A grid of scene categories loaded through HomeDataPresenter.sceneIcons(). The current choice is
 * held as selecticon, which is compared with each item's selected-icon value, and categoryName is
 * kept in step with it. initData must read the extras and build the adapter before making the
 * request, because result 29 reloads the list through that adapter. Tapping an item moves the
 * selection, and the title bar's right button saves it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.SceneIconsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a scene category. The initial choice comes from the "selecticon" and "categoryName"
 * extras. Saving returns selecticon and categoryName with RESULT_OK.
 */
public class AllSceneActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;
    private List<SceneIconsBean.DataBean> mDatas = new ArrayList<>();
    /**
     * Filled by result 29 through reloadListView. It starts with the empty mDatas list.
     */
    private CommonAdapter<SceneIconsBean.DataBean> adapter;
    private String selecticon;
    private SceneIconsBean sceneBean;
    private String categoryName;

    /**
     * The adapter marks the item whose selected icon equals selecticon, and while drawing it also
     * copies that item's name into categoryName.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<SceneIconsBean.DataBean>(this, mDatas, R.layout.item_homepage_scene) {

            // Reassigned on every convert call, so these only ever refer to the row drawn last.
            private ImageView ivSelect;
            private ImageView ivScenebg;

            @Override
            public void convert(ViewHolder holder, SceneIconsBean.DataBean data, int position) {
                holder.setText(R.id.tv_scenename, data.getCategoryName());
                ivSelect = holder.getView(R.id.iv_select);
                ivScenebg = holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(AllSceneActivity.this, data.getIcon(), ivScenebg);
                // Requires each item to have a selected icon. While selecticon is null, no item
                // matches.
                if (data.getSelectedIcon().equals(selecticon)) {
                    ivSelect.setImageResource(R.mipmap.select_scene);
                    categoryName = data.getCategoryName();
                } else {
                    // Clears the check mark, so a reused row view does not keep an old selection.
                    ivSelect.setImageResource(0);
                }
            }

        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped item, then redraws so that only that item shows the mark.
                selecticon = adapter.getItem(position).getSelectedIcon();
                categoryName = adapter.getItem(position).getCategoryName();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_myscene;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            case R.id.title_right:
                // With nothing chosen, a toast is shown and the screen stays open.
                if (TextUtils.isEmpty(selecticon)) {
                    UIUtils.showToast(UIUtils.getString(this, R.string.please_selectsceneclass));
                } else {
                    Intent intent = new Intent();//新建一个Intent对象
                    intent.putExtra("selecticon", selecticon);
                    intent.putExtra("categoryName", categoryName);
                    setResult(RESULT_OK, intent);//保存数据到Intent中，并设置回传标识码。
                    finish();//结束本界面并回到上一界面
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        // Either extra may be absent. In that case nothing is marked and saving is refused until
        // an item is tapped.
        selecticon = getIntent().getStringExtra("selecticon");
        categoryName = getIntent().getStringExtra("categoryName");
        initAdapter();
        // The result is handled in onSuccess under code 29.
        myPresenter.sceneIcons();
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // The title bar's right button serves as the save button. Its clicks are handled in
        // onChildClick2.
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.selectclass));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
    }

    @Override
    public void onSuccess(int code, Object object) {
        switch (code) {
            case 29:
                // Takes the name of the preselected icon from the loaded list, so the name passed
                // in is replaced by the server's.
                sceneBean = (SceneIconsBean) object;
                if (sceneBean.getData() != null) {
                    for (SceneIconsBean.DataBean data : sceneBean.getData()) {
                        if (data.getSelectedIcon().equals(selecticon)) {
                            categoryName = data.getCategoryName();
                        }
                    }
                }
                adapter.reloadListView(sceneBean.getData(), true);
                break;
        }
    }

    @Override
    public void onfailed(int code, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
