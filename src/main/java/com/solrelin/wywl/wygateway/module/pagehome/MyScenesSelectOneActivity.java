/*
 * Picks at most one scene to bind to the "click" event of a device key named by the category,
 * devno and keyType extras. sceneUid and ClickPosition are shared state: taps set or clear both,
 * convert and the key-25 reply re-derive ClickPosition from sceneUid. Saving with a scene selected
 * wraps it in a SceneDataBean sent through padkeyEvent; saving with none asks deletepadkey to
 * remove the click binding. Reply key 128 shows a success toast and closes the screen, 130 just
 * closes it.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.DelayActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceActionsBean;
import com.solrelin.wywl.wygateway.bean.LinkDataBean.SceneActionsBean;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScenesSelectOneActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;

    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private CommonAdapter<SmartItemDataBean> adapter;


    private String keyType;
    private String category;
    private String devno;
    private SceneBean sceneBean;

    private VaryViewHelper varyViewHelper;

    /**
     * 点击选中场景
     */
    private String sceneUid;
    /**
     * Index in mDatas of the row whose uid equals sceneUid, or -1 for none. Uids are compared as
     * strings via getUid() + "", so the extra and the bean's uid match whatever the uid's type.
     */
    private int ClickPosition = -1;

    private void initAdapter() {
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_homepage_scene) {
            private ImageView ivSelect;
            private ImageView ivScenebg;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean entity, int pos) {

                ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ivScenebg = (ImageView) holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(MyScenesSelectOneActivity.this, entity.getSceneIcon(), ivScenebg);
                holder.setText(R.id.tv_scenename, entity.getSceneName());
                // Drawing the selected row also refreshes ClickPosition; the else branch clears
                // the mark on reused rows.
                if (null != sceneUid && sceneUid.equals(entity.getUid() + "")) {
                    ivSelect.setImageResource(R.mipmap.select_scene);
                    ClickPosition = pos;
                } else {
                    ivSelect.setImageResource(0);
                }


            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d("position====" + position);
                // Tapping the selected row clears the selection; tapping another replaces it. E.g.
                // uid 5 selected at position 2, tap position 4 with uid 9: sceneUid becomes "9",
                // ClickPosition 4.
                if (null != sceneUid && sceneUid.equals(adapter.getItem(position).getUid() + "")) {
                    ClickPosition = -1;
                    sceneUid = null;
                } else {
                    ClickPosition = position;
                    sceneUid = adapter.getItem(position).getUid() + "";
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_myscene;
    }

    @Override
    protected void onChildClick2(View childView) {
        super.onChildClick2(childView);
        if (childView.getId() == R.id.title_right) {
            // -1 means nothing is selected, so saving removes the key's click binding instead.
            if (ClickPosition != -1) {
                // Valid because mDatas is the list given to the adapter in onSuccess, the same
                // list ClickPosition indexes.
                SmartItemDataBean dataBean = mDatas.get(ClickPosition);
                // The sent scene has no device or delay actions; its only action is one scene
                // action pointing at the chosen scene.
                ArrayList<DeviceActionsBean> deviceActions = new ArrayList<>();
                ArrayList<DelayActionsBean> delayActions = new ArrayList<>();
                List<SceneActionsBean> sceneActions = new ArrayList<>();
                SceneActionsBean actionsBean = new SceneActionsBean();
                actionsBean.setOrder(0);
                actionsBean.setName(dataBean.getSceneName());
                actionsBean.setSceneUid(dataBean.getUid() + "");
                actionsBean.setEnable(true);
                actionsBean.setPic(dataBean.getSceneIcon());
                actionsBean.setId(dataBean.getId());
                actionsBean.setType("scene");
                sceneActions.add(actionsBean);
                SceneDataBean sceneData = new SceneDataBean();
                sceneData.setOnRunning(true);
                sceneData.setVersion("2.0");
                sceneData.setCarryingMethod("cloud-api.gateway.example");
                sceneData.setCarryingTitle("");
                sceneData.setHomeId(HomePageFragment.HOOMID);
                sceneData.setActionType(10);
                sceneData.setSceneName(dataBean.getSceneName());
                sceneData.setSceneIcon("icon");
                sceneData.setExecManural(10);
                sceneData.setNotifyType(20);
                sceneData.setDeviceActions(deviceActions);
                sceneData.setDelayActions(delayActions);
                sceneData.setSceneActions(sceneActions);
                // The whole SceneDataBean is serialized and passed as actionInfo for the "click"
                // event of this key.
                String actionInfo = JsonUtils.parseBeantojson(sceneData);
                myPresenter.padkeyEvent(category, devno, keyType, "click", actionInfo);
            } else {
                // 删除按下的事件
                myPresenter.deletepadkey(category, devno, keyType, "click");
            }
        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        keyType = getIntent().getStringExtra("keyType");
        // A preselected scene from the caller; its position is only known once the scene list
        // arrives.
        sceneUid = getIntent().getStringExtra("sceneUid");
        // The adapter must exist before the request, because the key-25 reply reloads it.
        initAdapter();
        myPresenter.scenes(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(MyScenesSelectOneActivity.this, R.string.select_scene));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(MyScenesSelectOneActivity.this, R.string.save));

        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, gridView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        varyViewHelper.setUpText("请先添加场景");

    }


    @Override
    public void onSuccess(int key, Object o) {
        switch (key) {
            case 25:
                sceneBean = (SceneBean) o;
                mDatas = sceneBean.getData();
                adapter.reloadListView(mDatas, false);
                // Re-derives ClickPosition for the preset sceneUid; if no row matches, it keeps
                // its previous value, -1 on the first load.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (null != sceneUid && sceneUid.equals(adapter.getItem(i).getUid() + "")) {
                        ClickPosition = i;
                    }
                }
                // An empty scene list shows the placeholder text set in initView.
                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
            // 128 shows a success toast then falls into 130, so both close the screen.
            case 128:
                UIUtils.showToast("保存成功");
                // falls through
            case 130:
                finish();
                break;
        }


    }

    @Override
    public void onfailed(int key, String result) {
        // Failures only show the message; the selection and screen stay as they were.
        UIUtils.showToast(result);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
