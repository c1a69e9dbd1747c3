/*
 * Shows the brand list for the infrared category passed in the Intent and lets the user narrow it
 * by typing part of a brand's Chinese name. initData reads the Intent extras, builds the adapter
 * and then asks the presenter for brands; the reply in onSuccess fills both the adapter and
 * mDatasAll. Each text change filters mDatasAll into mDatasSelect and pushes that list to the
 * adapter. Tapping a row forwards the gateway and category extras, together with that brand's
 * Chinese and English names, to SelectInfraredTypeActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.BrandsBean;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * des：红外编解码品牌
 */
public class SelectInfraredBrandActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Full brand list from the last reply; the search filter always scans this list, never what
     * the adapter is currently showing.
     */
    private List<BrandsBean.DataBean> mDatasAll = new ArrayList<>();
    /**
     * Scratch list of matches, cleared and rebuilt on every text change.
     */
    private List<BrandsBean.DataBean> mDatasSelect = new ArrayList<>();
    /**
     * Empty list that only seeds the adapter; the server data arrives later through refreshDatas.
     */
    private List<BrandsBean.DataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<BrandsBean.DataBean> adapter;
    private String category;
    private String icon;
    private String gatewayCategory;
    private String gatewayDevno;

    @Override
    public void onSuccess(int what, Object success) {
        switch (what) {
            //品牌列表
            case 86:
                BrandsBean brandsBean = (BrandsBean) success;
                // Keeps the reply's list as the search source, so a later empty query can restore
                // every brand.
                mDatasAll = brandsBean.getData();
                // The second argument is passed as true on every call in this file, for both the
                // first load and each filter pass.
                adapter.refreshDatas(brandsBean.getData(), true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onfailed(int what, String code) {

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
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    @Override
    protected void initView() {
        // Only the title is set here; the list content comes from initData.
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.selectbrand));
    }

    @Override
    protected void initData() {
        //获取当前选中的type
        category = getIntent().getStringExtra("category");
        // The icon, gatewayCategory and gatewayDevno extras are not used on this screen; they are
        // stored only to be forwarded on a row tap.
        icon = getIntent().getStringExtra("icon");
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");

        // The adapter must exist before the brands request, because onSuccess calls
        // adapter.refreshDatas directly.
        initAdapter();

        myPresenter.brands(category);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a plain substring test on getBrandCN, so it is case-sensitive and
                // position-free: a query of "ab" keeps "xaby" but drops "axb".
                if (!TextUtils.isEmpty(s)) {
                    mDatasSelect.clear();
                    for (int i = 0; i < mDatasAll.size(); i++) {
                        if (mDatasAll.get(i).getBrandCN().contains(s)) {
                            mDatasSelect.add(mDatasAll.get(i));
                        }
                    }

                    adapter.refreshDatas(mDatasSelect, true);
                } else {
                    // An empty query shows the whole of mDatasAll again.
                    mDatasSelect.clear();
                    adapter.refreshDatas(mDatasAll, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * des:适配器
     */
    private void initAdapter() {

        // Each row shows only the Chinese brand name in the item_select_brand layout.
        adapter = new CommonRecyclerViewAdapter<BrandsBean.DataBean>(this, mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, BrandsBean.DataBean dataBean, int position) {
                holder.setText(R.id.tv_title, dataBean.getBrandCN());
            }

            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_select_brand;
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // Draws a vertical divider between brand rows.
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Forwards the context this screen received, so the type screen can load models
                // for the same category and launch the right control page.
                Intent intent = new Intent(SelectInfraredBrandActivity.this, SelectInfraredTypeActivity.class);
                intent.putExtra("gatewayCategory", gatewayCategory);
                intent.putExtra("gatewayDevno", gatewayDevno);
                intent.putExtra("category", category);
                intent.putExtra("icon", icon);
                // The brand is looked up through the adapter, not mDatasAll, so the position
                // matches the rows the adapter currently holds.
                intent.putExtra("brandCn", adapter.getItem(position).getBrandCN());
                intent.putExtra("brandEn", adapter.getItem(position).getBrandEN());
                UIUtils.startActivity(intent);
            }
        });

    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_selectinfraredbrand;
    }
}
