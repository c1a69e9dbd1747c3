/*
 * Shows a two-column grid of the devices under one gateway and opens a control screen for the
 * tapped device. initView reads the gateway's category and devno from the fragment arguments, sets
 * up the grid and adapter, then asks HomeDataPresenter for the device list with those two values.
 * onSuccess sorts the returned list, hands it to the adapter and reports its size to an optional
 * CallBackCustom. setSwipRefresh repeats the same request, so it depends on initView having stored
 * the arguments first.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.ControllerBean;
import com.solrelin.wywl.wygateway.callback.CallBackCustom;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemGatewayFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.home_recycleview)
    RecyclerView homeRecycleview;
    /**
     * Backing list given to the adapter when it is built; later data reaches the adapter through
     * refreshDatas, not through changes to this list here.
     */
    private CommonRecyclerViewAdapter<ControllerBean.DataBean> adapter;
    private List<ControllerBean.DataBean> mdatasDeves = new ArrayList<>();
    /**
     * Category and devno of the gateway come from the arguments. They are reused for every request
     * and passed on to the control screen as gcategory and gdevno.
     */
    private String gcategory;
    private String gdevno;
    private VaryViewHelper varyViewHelper;
    /**
     * Optional listener set from outside; it may stay null, which is why onSuccess checks it.
     */
    private CallBackCustom callBackCustom;

    /**
     * Binds each device to item_gateway, putting a fixed label before the address, model, circuit
     * count and version values.
     */
    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<ControllerBean.DataBean>(getContext(), mdatasDeves) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, ControllerBean.DataBean bean, int position) {
                holder.setImage(R.id.iv_image, bean.getIcon());
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_location, "地址:" + bean.getAddr());
                holder.setText(R.id.tv_type, "型号:" + bean.getMarketCode());
                holder.setText(R.id.tv_road, "回路:" + bean.getTotalRoad());
                holder.setText(R.id.tv_version, "版本:" + bean.getVersion());
            }

            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_gateway;

            }
        };
        homeRecycleview.setAdapter(adapter);
        // A tap looks up the clicked item by adapter position and sends its name, category and
        // chipId, together with the gateway's own category and devno.
        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GatewayControlerActivity.class);
                intent.putExtra("controlName", adapter.getItem(position).getName());
                intent.putExtra("gcategory", gcategory);
                intent.putExtra("gdevno", gdevno);
                intent.putExtra("category", adapter.getItem(position).getCategory());
                intent.putExtra("chipId", adapter.getItem(position).getChipId());
                UIUtils.startActivity(intent);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_gatewaydevice_fragment;
    }

    @Override
    protected void initView() {
        // The arguments must be set when the fragment is created; both keys are read only here.
        gcategory = getArguments().getString("category");
        gdevno = getArguments().getString("devno");
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Spacing is 10 dp converted to pixels for the current screen density.
        homeRecycleview.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(10), 2, true));
        homeRecycleview.setLayoutManager(manager);
        ((SimpleItemAnimator) homeRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getContext(), homeRecycleview, null);
        varyViewHelper.setUpText("暂无数据,请下滑刷新");
        varyViewHelper.setUpImage(0);
        // The adapter is created before the request below because onSuccess uses it.
        initAdapter();
        myPresenter.controllers(gcategory, gdevno);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        // Only result code 124 is handled; any other code leaves the list unchanged.
        if (what == 124) {
            ControllerBean bean = (ControllerBean) obj;
            List<ControllerBean.DataBean> data = bean.getData();
            // Sorts in place by the natural order of DataBean, so DataBean must be Comparable. The
            // grid then keeps the same order on each refresh, whatever order the presenter
            // delivers.
            Collections.sort(data);//对集合中的数据进行排序,可以当做固定排序操作
            adapter.refreshDatas(data, true);
            if (callBackCustom != null) {
                // Reports the item count; for example, a list of 5 devices leads to
                // doSomeThing0(5).
                callBackCustom.doSomeThing0(bean.getData().size());
            }
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // Every failure only shows its message as a toast, and the current list stays as it was.
        UIUtils.showToast(msg);
    }

    /**
     * 关联到底层
     */
    public void setCallBackCustomListener(CallBackCustom callBackCustom) {
        this.callBackCustom = callBackCustom;
    }

    /**
     * Re-runs the first request with the stored category and devno; called before initView, it
     * would pass nulls.
     */
    public void setSwipRefresh() {
        myPresenter.controllers(gcategory, gdevno);
    }
}
