/*
 * Lets the user remove keys from an infrared device's key list. initData parses a DeviceDateBean
 * from the "data" intent extra and fills the grid from its DevParams2 JSON. Each tap on a cell
 * moves that key's keyInt into deleteIrKeys and drops the key from the shown list. The title's
 * right button sends the collected key ints to the presenter's deletekeys with the device number.
 * On success the remaining keys are written back into the bean, which is posted on EventBus and
 * returned as the "devparams" result extra, and a "refresh" flag is stored in SPutils.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DeleteIrKeys;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.IrKeyParams;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InfraredDeleteKeyActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {


    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.iv_gray_dot)
    ImageView ivGrayDot;
    @BindView(R.id.tv_keynum)
    TextView tvKeynum;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;

    private CommonAdapter<IrKeyParams> adapter;
    /**
     * Parsed from the "data" extra in initData; when it comes back null, setSwitch is skipped and
     * the grid stays empty.
     */
    private DeviceDateBean databean;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.lt_1)
    LinearLayout lt1;
    /**
     * Empty list handed to the adapter at creation; the real key list arrives later through
     * reloadListView.
     */
    private List<IrKeyParams> mDatas = new ArrayList<>();

    private void initAdapter() {
        // Each cell shows only the key's name; no cell here is treated as a placeholder.
        adapter = new CommonAdapter<IrKeyParams>(this, mDatas, R.layout.item_activity_homepage_infraredstudy_delete) {
            @Override
            public void convert(ViewHolder helper, IrKeyParams item, int position) {
                TextView textview = helper.getView(R.id.tv_keyname);
                textview.setText(item.getName());


            }

        };
        gvGridview.setAdapter(adapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listkey because the grid was last reloaded from that same
                // list. The key is recorded before removal, because remove shifts later entries
                // down. Example: with [A, B, C], tapping position 1 adds B's keyInt to the request
                // and leaves [A, C].
                deleteIrKeys.getKeys().add(listkey.get(position).getKeyInt());
                listkey.remove(position);
                adapter.reloadListView(listkey, true);

            }
        });


    }


    /**
     * The keys still shown; it stays null until setSwitch runs, and it is trimmed by each grid
     * tap.
     */
    private List<IrKeyParams> listkey = null;

    private void setSwitch() {
        String devparams = databean.getDevParams2();

        if (devparams != null) {
            // The anonymous TypeToken subclass keeps the generic type List<IrKeyParams> so Gson
            // can build typed elements. A null DevParams2 gives an empty list instead.
            listkey = JsonUtils.parseJsonToList(devparams, new TypeToken<List<IrKeyParams>>() {
            }.getType());
        } else {
            listkey = new ArrayList<>();
        }
        // Needs adapter to exist already, which is why initData calls initAdapter first.
        adapter.reloadListView(listkey, true);


    }

    @Override
    protected int getLayoutResId() {
        // Same layout as InfraredStudyActivity; initView hides the parts of it this screen does
        // not use.
        return R.layout.activity_homepage_infraredstudy;

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {

            // Sends everything tapped so far as one JSON request; if nothing was tapped, the keys
            // list is empty.
            myPresenter.deletekeys(databean.getDevNo(), JsonUtils.parseBeantojson(deleteIrKeys));

        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        initAdapter();
        titleBar.titleMiddle.setText("编辑按键");
        // Runs after initAdapter and before deleteIrKeys exists; no grid tap can arrive during
        // initData, so the request object is ready before the first click.
        databean = JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"), DeviceDateBean.class);
        if (databean != null) {
            setSwitch();
        }
        // Starts each visit with an empty deletion request; keys are only appended by grid taps.
        deleteIrKeys=new DeleteIrKeys();
        deleteIrKeys.setKeys(new ArrayList<>());

    }


    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        // Shows the save button in the title, then hides the dot images, the lt1 row and tv0/tv1
        // of the shared layout, so only tvKeynum and the grid remain.
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText("保存");
        ivGrayDot.setVisibility(View.GONE);
        ivRedDot.setVisibility(View.GONE);
        lt1.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv0.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onSuccess(int type, Object o) {

        // The type argument is not checked, so any success stores the trimmed list as DevParams2
        // JSON.
        databean.setDevParams2(JsonUtils.parseBeantojson(listkey));
        // The posted sticky event is a bean rebuilt from databean's JSON rather than databean
        // itself.
        EventBus.getDefault().postSticky(JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean), DeviceDateBean.class));
        Intent intent = new Intent();
        intent.putExtra("devparams", databean.getDevParams2());  //添加数据
        setResult(Activity.RESULT_OK, intent);
        finish();
        // finish() only schedules the close, so this still runs.
        SPutils.put("refresh", "refresh");
    }

    @Override
    public void onfailed(int type, String failed) {

    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    /**
     * Key ints picked for deletion; it is created in initData before any tap can add to it.
     */
    private DeleteIrKeys deleteIrKeys;


}
