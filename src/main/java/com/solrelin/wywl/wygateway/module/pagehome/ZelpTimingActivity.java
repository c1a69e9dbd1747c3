/*
 * Lists a device's timers as rows of title and condition text, and reloads them on every resume
 * through presenter.timerlist. The response with request code 68 is parsed into ZelpTimingData and
 * loaded into the adapter. The list is then sized to fit all its rows before the empty view or the
 * data view is chosen. Tapping a row opens TimingActicity for that position, and tapping the empty
 * view opens AddTimingActivity.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.ZelpTimingData;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的定时器列表
 */
public class ZelpTimingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    private List<ZelpTimingData.DataBean> mDatas = new ArrayList<ZelpTimingData.DataBean>();
    private CommonAdapter<ZelpTimingData.DataBean> adapter;
    private VaryViewHelper varyViewHelper;
    private String category;
    private String devno;
    /**
     * Fixed at 1 and sent as the "stategateway" extra.
     */
    private int STATEGATEWAY = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {


        adapter = new CommonAdapter<ZelpTimingData.DataBean>(this, mDatas, R.layout.item_outcondition) {

            @Override
            public void convert(ViewHolder holder, ZelpTimingData.DataBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_condition, bean.getContent());
                // The row layout has an image, and it is always hidden on this screen.
                holder.getView(R.id.iv_image).setVisibility(View.GONE);
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the row's index as "positionkey", together with the category and device
                // number.
                Intent intent = new Intent(ZelpTimingActivity.this, TimingActicity.class);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                intent.putExtra("positionkey", position);
                intent.putExtra("stategateway", STATEGATEWAY);
                UIUtils.startActivity(intent);

            }
        });

    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("定时设置");
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(ZelpTimingActivity.this, lvListview, null);
        View emptyview = LayoutInflater.from(ZelpTimingActivity.this).inflate(R.layout.empty_notiming, null);
        varyViewHelper.setUpEmptyView(emptyview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the empty layout leads to AddTimingActivity, and its extras carry just the
                // category and device number.
                Intent intent = new Intent(ZelpTimingActivity.this, AddTimingActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("devno", devno);
                UIUtils.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so changes made on the screens opened from here show up on
        // return.
        myPresenter.timerlist(category, devno);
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
    public void onSuccess(int requestCode, Object resopnstData) {
        switch (requestCode) {
            case 68:
                // The response is serialized to JSON and parsed back to get a typed
                // ZelpTimingData.
                ZelpTimingData zelpTimingData = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(resopnstData), ZelpTimingData.class);
                adapter.reloadListView(zelpTimingData.getData(), true);
                int totalHeight = 0;
                // Each row is measured with an unspecified size, and (count − 1) dividers are
                // added to give the full list height, e.g. two 100-pixel rows with a 1-pixel
                // divider give 201.
                for (int i = 0; i < adapter.getCount(); i++) {
                    View listItem = adapter.getView(i, null, lvListview);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = lvListview.getLayoutParams();
                params.height = totalHeight + (lvListview.getDividerHeight() * (adapter.getCount() - 1));
                lvListview.setLayoutParams(params);

                // Zero rows switch to the empty layout, and tapping that layout opens the screen
                // for adding a timer.
                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
    }
}
