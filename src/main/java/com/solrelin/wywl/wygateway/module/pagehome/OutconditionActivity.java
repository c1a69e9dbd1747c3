/*
 * Lets the user choose outside-environment conditions (sunrise/sunset, air quality, weather,
 * temperature, humidity) and returns the choices to the caller as JSON. initData parses any
 * earlier selection from the "data" extra into outsideLinkage and then asks the presenter for the
 * condition list. onSuccess merges the earlier selection into that list by ability identity and
 * shows it. Tapping a row opens OutconditionSelectActivity with that row's JSON, and
 * onActivityResult puts the edited row back at its position. The title-bar save action turns every
 * row whose selectindex is not -1 into a field of a new OutsideLinkage plus an image list, and
 * finishes with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.OutconditionBean;
import com.solrelin.wywl.wygateway.bean.OutsideLinkage;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.dragview.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

public class OutconditionActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements
        HomeDataContract.View, OnStartDragListener {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    /**
     * Request code for the option picker. onActivityResult applies a result only when it carries
     * this code.
     */
    private static final int REQUESTCODE = 0x0001;


    /**
     * The adapter starts with this empty list. Later rows are passed in from outconditionBean's
     * list through reloadListView.
     */
    private List<OutconditionBean.DataBean> mDatas = new ArrayList<>();
    private CommonAdapter<OutconditionBean.DataBean> adapter;
    /**
     * Raw JSON of the earlier selection from the launching intent. It is null or empty when the
     * caller passed none.
     */
    private String jsonout;
    /**
     * Condition list from the presenter. It stays null until onSuccess, and save stops with a
     * prompt while it is null.
     */
    private OutconditionBean outconditionBean;
    /**
     * On entry this holds the earlier selection parsed from jsonout, and save replaces it with a
     * new object. Each field holds an option index as a string.
     */
    private OutsideLinkage outsideLinkage;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagehome_outcondition;
    }

    @Override
    protected void initView() {
        // The right-hand title action is the save button, handled in onChildClick2 through id
        // title_right.
        titleBar.titleMiddle.setText("外部环境");
        titleBar.titleRight.setText("保存");
        titleBar.titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

        jsonout = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(jsonout)) {
            outsideLinkage = JsonUtils.parseJsonToBean(jsonout, OutsideLinkage.class);
        }

        LogUtils.d("outsideLinkage==========" + jsonout);
        tvCity.setText(SPutils.get("city "));

        // The adapter must exist before the request is made, because onSuccess reloads it.
        initAdapter();

        // The reply arrives later through onSuccess with whichApi 108.
        myPresenter.outcondition();


    }

    private void initAdapter() {
        adapter = new CommonAdapter<OutconditionBean.DataBean>(this, mDatas, R.layout.item_outcondition) {
            @Override
            public void convert(ViewHolder holder, OutconditionBean.DataBean data, int p) {
                holder.setText(R.id.tv_title, data.getAbilityName());
                holder.setImageByUrl(R.id.iv_image, data.getImage());
                // The label is reset first, so a row whose selectindex matches no option (for
                // example -1) shows empty text.
                holder.setText(R.id.tv_condition, "");
                // Scans the options for the one whose index equals selectindex, and the last match
                // wins. For example, selectindex 2 with options indexed 0, 1, 2 shows the third
                // option's name.
                for (int i = 0; i < data.getOptions().size(); i++) {
                    if (data.getOptions().get(i).getIndex() == data.getSelectindex()) {
                        holder.setText(R.id.tv_condition, data.getOptions().get(i).getSpecName());
                    }
                }
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker receives the row position and the row JSON and echoes both back, so
                // onActivityResult knows which row to replace.
                Intent intent = new Intent(OutconditionActivity.this, OutconditionSelectActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                UIUtils.startActivityForResult(intent, REQUESTCODE);
            }
        });
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            // Nothing has loaded yet, so there is nothing to save; a prompt is shown and the
            // screen stays open.
            if (outconditionBean == null || outconditionBean.getData() == null) {
                UIUtils.showToast("请设置外部环境条件");
                return;
            }
            // A fresh object is built so that conditions cleared to -1 since entry are dropped
            // instead of being carried over from the incoming selection.
            outsideLinkage = new OutsideLinkage();
            List<String> images = new ArrayList<>();
            LogUtils.d("outconditionBean==========" + JsonUtils.parseBeantojson(outconditionBean.getData()));
            for (int i = 0; i < outconditionBean.getData().size(); i++) {
                // -1 marks an unselected condition, so only selected rows add an image and set a
                // field.
                if (outconditionBean.getData().get(i).getSelectindex() != -1) {
                    images.add(outconditionBean.getData().get(i).getImage());

                    // Each known identity maps to one setter and stores the index as a string, so
                    // selectindex 3 becomes "3". A row with an unknown identity still adds its
                    // image but sets no field.
                    switch (outconditionBean.getData().get(i).getAbilityIdentity()) {
                        case "sunUpOrDown":
                            // 日出日落
                            outsideLinkage.setSunUpOrDown(outconditionBean.getData().get(i).getSelectindex() + "");
                            break;
                        case "airQuality":
                            // 空气质量
                            outsideLinkage.setAirQuality(outconditionBean.getData().get(i).getSelectindex() + "");

                            break;
                        case "weatherCondition":
                            // 天气状况
                            outsideLinkage.setWeatherCondition(outconditionBean.getData().get(i).getSelectindex() + "");

                            break;
                        case "temperature":
                            // 环境温度
                            outsideLinkage.setTemperature(outconditionBean.getData().get(i).getSelectindex() + "");
                            break;
                        case "humidity":
                            // 湿度
                            outsideLinkage.setHumidity(outconditionBean.getData().get(i).getSelectindex() + "");

                            break;
                    }
                }

            }


            // When every row is unselected, the same prompt appears and nothing is returned.
            if (images.size() == 0) {
                UIUtils.showToast("请设置外部环境条件");
                return;
            }

            Intent intent = new Intent();
            // The caller gets the selection JSON and the image-list JSON under separate keys.
            intent.putExtra("outsideLinkage", JsonUtils.parseBeantojson(outsideLinkage));
            intent.putExtra("images", JsonUtils.parseBeantojson(images));
            setResult(RESULT_OK, intent);
            finish();


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker with RESULT_OK are applied, so a cancelled picker leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE) {
            // The position and the row JSON echo what onItemClick sent, so the edited row replaces
            // the original at the same index.
            int position = data.getIntExtra("position", -1);
            String json = data.getStringExtra("data");
            LogUtils.d("json====================" + json);
            OutconditionBean.DataBean databean = JsonUtils.parseJsonToBean(json, OutconditionBean.DataBean.class);
            outconditionBean.getData().set(position, databean);

            adapter.reloadListView(outconditionBean.getData(), true);


        }
    }

    /**
     * Failures are ignored. The list stays empty and save then shows its prompt.
     */
    @Override
    public void onfailed(int what, String error) {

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

    /**
     * Only the reply tagged 108 is handled. Others are ignored.
     */
    @Override
    public void onSuccess(int whichApi, Object info) {
        if (whichApi == 108) {
            outconditionBean = (OutconditionBean) info;
            // Restores the earlier selection by parsing each non-empty string field back into the
            // matching row's selectindex. An empty field leaves that row as the server returned
            // it. Here continue moves on to the next row, which has the same effect as break
            // because nothing follows the switch.
            if (outsideLinkage != null) {
                for (int i = 0; i < outconditionBean.getData().size(); i++) {
                    switch (outconditionBean.getData().get(i).getAbilityIdentity()) {
                        case "sunUpOrDown":
                            // 日出日落
                            if (TextUtils.isEmpty(outsideLinkage.getSunUpOrDown()))
                                continue;
                            outconditionBean.getData().get(i).setSelectindex(Integer.parseInt(outsideLinkage.getSunUpOrDown()));
                            break;
                        case "airQuality":
                            // 空气质量
                            if (TextUtils.isEmpty(outsideLinkage.getAirQuality()))
                                continue;
                            outconditionBean.getData().get(i).setSelectindex(Integer.parseInt(outsideLinkage.getAirQuality()));
                            break;
                        case "weatherCondition":
                            // 天气状况
                            if (TextUtils.isEmpty(outsideLinkage.getWeatherCondition()))
                                continue;
                            outconditionBean.getData().get(i).setSelectindex(Integer.parseInt(outsideLinkage.getWeatherCondition()));
                            break;
                        case "temperature":
                            // 环境温度
                            if (TextUtils.isEmpty(outsideLinkage.getTemperature()))
                                continue;
                            outconditionBean.getData().get(i).setSelectindex(Integer.parseInt(outsideLinkage.getTemperature()));
                            break;
                        case "humidity":
                            // 湿度
                            if (TextUtils.isEmpty(outsideLinkage.getHumidity()))
                                continue;
                            outconditionBean.getData().get(i).setSelectindex(Integer.parseInt(outsideLinkage.getHumidity()));
                            break;
                    }
                }
            }


            adapter.reloadListView(outconditionBean.getData(), true);

            // 重新计算listview高度
            int totalHeight = 0;
            // Sums each row's natural height from a freshly built view, using measure(0, 0) for
            // unconstrained sizing, then adds one divider between each pair of rows. For example,
            // 5 rows of 60px with 1px dividers give 300 + 4 = 304. Setting this height makes the
            // list tall enough to show every row at once.
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, lvListview);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lvListview.getLayoutParams();
            params.height = totalHeight + lvListview.getDividerHeight() * (adapter.getCount() - 1);
            lvListview.setLayoutParams(params);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }


}
