/*
 * Lists the models of one brand in one infrared category and opens the matching remote-control
 * page for the chosen model. initData reads the Intent extras, builds the adapter and requests
 * models for the category and English brand name. onSuccess copies every model except "no_model"
 * entries into mDatas and adds one blank entry at the end, which the adapter draws as a "not
 * found" row. A row tap builds an Intent with the forwarded extras and a modelCode, then picks the
 * target activity from category.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
 * des：红外类型
 */
public class SelectInfraredTypeActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * This same list was handed to the adapter constructor and is filled in place, not replaced.
     */
    private List<BrandsBean.DataBean> mDatas = new ArrayList<>();
    private CommonRecyclerViewAdapter<BrandsBean.DataBean> adapter;
    private String category;
    private String brandCn;
    private String brandEn;
    private String icon;
    /**
     * Raw reply, still holding any "no_model" entries; the click handler uses it as a fallback
     * source for modelCode.
     */
    private BrandsBean brandsBean;
    /**
     * Held so the click handler can call setClass with this activity as the Context.
     */
    private Context context;
    private String gatewayCategory;
    private String gatewayDevno;

    @Override
    public void onSuccess(int what, Object success) {
        switch (what) {
            //型号列表
            case 87:
                brandsBean = (BrandsBean) success;

                // Entries whose model is "no_model" are dropped, e.g. a reply with three entries,
                // one of them "no_model", yields two model rows plus the blank row, three rows in
                // all.
                for (int i = 0; i < brandsBean.getData().size(); i++) {
                    if (!"no_model".equals(brandsBean.getData().get(i).getModel())) {
                        mDatas.add(brandsBean.getData().get(i));
                    }
                }

                //最后添加一个空布局
                BrandsBean.DataBean dataBean = new BrandsBean.DataBean();
                mDatas.add(dataBean);

                // The adapter is told to redraw because its backing list was changed in place.
                adapter.notifyDataSetChanged();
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
        titleBar.titleMiddle.setText(UIUtils.getString(R.string.selecttype));
    }

    @Override
    protected void initData() {
        context = this;
        //获取当前选中的type
        category = getIntent().getStringExtra("category");
        icon = getIntent().getStringExtra("icon");
        brandCn = getIntent().getStringExtra("brandCn");
        brandEn = getIntent().getStringExtra("brandEn");
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");


        // As on the brand screen, the adapter must exist before the request, since onSuccess
        // writes through it.
        initAdapter();

        myPresenter.models(category, brandEn);


    }


    /**
     * des:适配器
     */
    private void initAdapter() {

        adapter = new CommonRecyclerViewAdapter<BrandsBean.DataBean>(this, mDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, BrandsBean.DataBean dataBean,int position) {
                // True for every row except the last, the blank bean, which gets no title text.
                if(position+1<items.size()) {
                    holder.setText(R.id.tv_title, dataBean.getModel());
                }
            }

            @Override
            public int getItemType(int position) {
                // Returning the position gives each row its own type value, so the last row and a
                // model row never share a type.
                return position;
            }

            @Override
            public int getLayoutViewId(int position) {
                // With three rows, position 2 gets item_nofind and positions 0 and 1 get
                // item_select_brand.
                if(position==items.size()-1){
                    return R.layout.item_nofind;
                }else {
                    return R.layout.item_select_brand;
                }

            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();

                intent.putExtra("category", category);
                intent.putExtra("icon", icon);
                intent.putExtra("brandEn", brandEn);
                intent.putExtra("gatewayCategory", gatewayCategory);
                intent.putExtra("gatewayDevno", gatewayDevno);

                // A model row supplies its own modelCode; the blank last row has a null one and
                // falls through to the first entry of the raw reply. That entry may be a
                // "no_model" entry, since the fallback reads brandsBean and not the filtered
                // mDatas. If the reply was empty, no modelCode extra is sent.
                if (adapter.getItem(position) != null && adapter.getItem(position).getModelCode() != null) {
                    intent.putExtra("modelCode", adapter.getItem(position).getModelCode());
                } else {
                    if (brandsBean != null && brandsBean.getData() != null && !brandsBean.getData().isEmpty()) {
                        intent.putExtra("modelCode", brandsBean.getData().get(0).getModelCode());
                    }
                }


                // The category picks the control screen. tvType 0, 1, 2 and 3 mark TV, network TV,
                // set-top box and fan, which all share TvControlActivity; the other categories
                // open their own activity without tvType. tvname joins a fixed device label with
                // the brand's Chinese name.
                switch (category) {
                    case "IRTV":
                        //红外电视
                        intent.putExtra("tvType", 0);
                        intent.putExtra("tvname", "电视-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, TvControlActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRIPTV":
                        //网络电视
                        intent.putExtra("tvType", 1);
                        intent.putExtra("tvname", "网络电视-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, TvControlActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRARC":
                        //红外空调
                        intent.putExtra("tvname", "空调-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, ConditionActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRFAN":
                        //风扇
                        intent.putExtra("tvType", 3);
                        intent.putExtra("tvname", "风扇-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, TvControlActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRWATER":
                        //热水器
                        intent.putExtra("tvname", "热水器-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, HeaterActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRAIR":
                        //空气净化器
                        intent.putExtra("tvname", "空气净化器-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, AirCleanerActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRTVBOX":
                        //机顶盒
                        intent.putExtra("tvType", 2);
                        intent.putExtra("tvname", "机顶盒-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, TvControlActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRPJT":
                        //投影仪
                        intent.putExtra("tvname", "投影仪-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, ProjectorActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRSLR":
                        //单反
                        intent.putExtra("tvname", "单反-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, CameraActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    case "IRDVD":
                        //DVD
                        intent.putExtra("tvname", "DVD-" + brandCn);
                        intent.setClass(SelectInfraredTypeActivity.this.context, DVDActivity.class);
                        SelectInfraredTypeActivity.this.startActivity(intent);
                        break;
                    // An unknown category launches nothing, so the tap is ignored.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_selectinfraredtype;
    }
}
