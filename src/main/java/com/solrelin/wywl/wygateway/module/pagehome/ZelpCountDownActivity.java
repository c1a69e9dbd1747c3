/*
 * Lists a device's countdowns, and each row shows a title plus, while its content is positive, a
 * running timer with a note on whether the device will turn on or off. initView reads the category
 * and device number from the intent and sets up an empty view, and initData builds the adapter.
 * Every onResume asks the presenter for the list. The response with request code 109 fills the
 * adapter, stretches the list to its full height and switches between the empty view and the data
 * view. Tapping a row opens CountDownActivity for that position.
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
import com.solrelin.wywl.wygateway.bean.ZelpCountdownTime;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.TimeRunTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的倒计时列表
 */
public class ZelpCountDownActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    private List<ZelpCountdownTime.DataBean> mDatas = new ArrayList<ZelpCountdownTime.DataBean>();
    private CommonAdapter<ZelpCountdownTime.DataBean> adapter;
    private VaryViewHelper varyViewHelper;
    private String category;
    private String devno;
    /**
     * Always 1 here; it is passed on as the "stategateway" extra.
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


        adapter = new CommonAdapter<ZelpCountdownTime.DataBean>(this, mDatas, R.layout.item_zelpcountdown) {

            @Override
            public void convert(final ViewHolder holder, ZelpCountdownTime.DataBean bean, int position) {

                holder.setText(R.id.tv_title, bean.getTitle());
                final TimeRunTextView timeView= (TimeRunTextView) holder.getView(R.id.countdown_textview);

                // Only a positive content value starts the timer for this row.
                if (bean.getContent() > 0) {
                    // Rows are recycled, so a timer hidden for an earlier row is made visible
                    // again.
                    timeView.setVisibility(View.VISIBLE);
                    timeView.startTime(bean.getContent(), "2");
                    timeView.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                        @Override
                        public void onTimeStart() {

                        }

                        @Override
                        public void onTimeEnd() {
                            // The row is cleared through runOnUiThread, so the view change happens
                            // on the UI thread whatever thread ends the timer.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.setText(R.id.tv_condition, "");
                                    timeView.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                    // An item status of "userStart" shows "后开启" and any other status shows "后关闭";
                    // getStatus() must not be null.
                    if (bean.getItem() != null) {
                        holder.setText(R.id.tv_condition, bean.getItem().getStatus().equals("userStart") ? "后开启" : "后关闭");
                    }
                } else {
                    // Clearing the text and hiding the timer stops a recycled row from keeping an
                    // earlier countdown.
                    holder.setText(R.id.tv_condition, "");
                    timeView.setVisibility(View.GONE);
                }
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's index is sent as "positionkey", along with the category and
                // device number.
                Intent intent = new Intent(ZelpCountDownActivity.this, CountDownActivity.class);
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
        titleBar.titleMiddle.setText("倒计时设置");
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(ZelpCountDownActivity.this, lvListview, null);
        // The empty view's click listener does nothing, so tapping it while the list is empty has
        // no effect.
        View emptyview = LayoutInflater.from(ZelpCountDownActivity.this).inflate(R.layout.empty_notiming, null);
        varyViewHelper.setUpEmptyView(emptyview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is reloaded after coming back
        // from CountDownActivity.
        myPresenter.countdownDetailZelp(category, devno);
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
            case 109:
                // The response is serialized to JSON and parsed back, which turns whatever object
                // the presenter delivered into a typed ZelpCountdownTime.
                ZelpCountdownTime zelpCountdownTime = JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(resopnstData), ZelpCountdownTime.class);
                adapter.reloadListView(zelpCountdownTime.getData(), true);
                int totalHeight = 0;
                // Each row is built and measured with an unspecified size through measure(0, 0),
                // and the heights are summed so the list gets a fixed height that shows every row,
                // e.g. three 120-pixel rows with a 2-pixel divider give 360 + 2 × 2 = 364.
                for (int i = 0; i < adapter.getCount(); i++) {
                    View listItem = adapter.getView(i, null, lvListview);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = lvListview.getLayoutParams();
                params.height = totalHeight + (lvListview.getDividerHeight() * (adapter.getCount() - 1));
                lvListview.setLayoutParams(params);

                // An empty result shows the empty layout in place of the list.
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
        // A failure only shows a toast, and the list keeps its earlier rows until the next resume.
        UIUtils.showToast(msg);
    }
}
