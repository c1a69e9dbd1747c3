/*
 * Lets the user turn the keys of one panel device into shortcuts and sends them to the server.
 * initData looks up the device by the "mac" extra, and dealData builds one KeyItemBean per key
 * into panelDatas: two for LN2B, three for LN3B. Both adapters render that same list, one as a
 * preview grid and one as a per-key editor with a checkbox, a rename link and an icon link. Rename
 * and icon edits happen in other activities, and onActivityResult writes each result into the item
 * at clickPosition. On complete, the selected items become KeyPostItemBean objects that are posted
 * as JSON through the presenter's createlnk.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyItemBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyPostItemBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.MeshGateWayContract;
import com.solrelin.wywl.wygateway.mvp.presenter.MeshGateWayPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.RecycleItemSpance;

import java.util.ArrayList;
import java.util.List;

public class AddShortCutActivity extends BaseMVPActivity<MeshGateWayContract.View, MeshGateWayPresenter> implements MeshGateWayContract.View {

    private Context context;
    @BindView(R.id.tv_shortcut_tip)
    TextView tvShortcutTip;
    @BindView(R.id.rlv_panel)
    RecyclerView rlvPanel;
    @BindView(R.id.rlv_panel_keys)
    RecyclerView rlvPanelKeys;
    @BindView(R.id.bt_complete)
    Button btComplete;
    private CommonRecyclerViewAdapter<KeyItemBean> panelAdapter;
    private CommonRecyclerViewAdapter<KeyItemBean> panelKeysAdapter;
    /**
     * Device resolved from the "mac" extra. It stays null when that extra is empty, and panelDatas
     * then stays empty.
     */
    DeviceDateBean deviceDateBean;
    /**
     * Single list behind both adapters, so a change to an item's selection, name or icon shows in
     * both lists after notifyDataSetChanged.
     */
    List<KeyItemBean> panelDatas = new ArrayList<>();
    /**
     * Adapter position of the key whose rename or icon link was tapped last. onActivityResult uses
     * it to pick the item to update, so it must be set before each startActivityForResult.
     */
    int clickPosition;
    /**
     * Request codes that onActivityResult uses to tell an icon result from a name result.
     */
    private static final int REQUEST_CODE_DEVICE = 1;
    private static final int REQUEST_CODE_NAME = 2;

    /**
     * Builds one post item per selected key, all sharing the device's number. The link category
     * comes from the key's fixed title, not its editable name, so renaming a key never changes its
     * category.
     */
    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.bt_complete) {
            List<KeyPostItemBean> selectList = new ArrayList<>();
            for (int i = 0; i < panelDatas.size(); i++) {
                if (panelDatas.get(i).isSelect()) {
                    KeyPostItemBean keyPostItemBean = new KeyPostItemBean();
                    keyPostItemBean.setSourceDevNo(deviceDateBean.getDevNo());
                    if (panelDatas.get(i).getKeynametitle().equals("左键")) {
                        keyPostItemBean.setLnkCategory("LNLNK1");
                    } else if (panelDatas.get(i).getKeynametitle().equals("中键")) {
                        keyPostItemBean.setLnkCategory("LNLNK2");
                    } else if (panelDatas.get(i).getKeynametitle().equals("右键")) {
                        // An LN2B panel has no middle key, so its right key takes LNLNK2, while on
                        // other panels the right key takes LNLNK3. For example, LN2B with both
                        // keys selected posts LNLNK1 and LNLNK2.
                        if (deviceDateBean.getCategory().equals("LN2B")) {
                            keyPostItemBean.setLnkCategory("LNLNK2");
                        } else {
                            keyPostItemBean.setLnkCategory("LNLNK3");
                        }
                    }
                    // Name and icon carry any edits made through the rename and icon screens.
                    keyPostItemBean.setLnkName(panelDatas.get(i).getKeyname());
                    keyPostItemBean.setIcon(panelDatas.get(i).getKeyicon());
                    selectList.add(keyPostItemBean);
                }
            }
            // With no key selected, no request is sent and the user only sees a prompt.
            if (selectList.size() > 0) {
                myPresenter.createlnk(JsonUtils.parseBeantojson(selectList));
            } else {
                UIUtils.showToast("请选择需要创建的按键");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_shortcut;
    }

    @Override
    protected void initData() {
        String mac = getIntent().getStringExtra("mac");
        // Without a mac extra the adapters are still set up, but over an empty list.
        if (!TextUtils.isEmpty(mac)) {
            deviceDateBean = MeshWebData.getInstance().getSingleDevice(mac);
            LogUtils.d("deviceDateBean:" + JsonUtils.parseBeantojson(deviceDateBean));
            dealData();
        }

        initPanelAdapter();
        initPanelKeyAdapter();

    }

    /**
     * Only the LN2B and LN3B categories produce entries; a null device or any other category
     * leaves panelDatas empty. Title and name start out equal. The title stays fixed and decides
     * the category in onChildClick2, while the name can be edited. Each call appends to the list.
     */
    private void dealData() {
        if (deviceDateBean != null) {
            if ("LN2B".equals(deviceDateBean.getCategory())) {
                KeyItemBean keyItemBean1 = new KeyItemBean();
                keyItemBean1.setDevname(deviceDateBean.getDevName());
                keyItemBean1.setKeynametitle("左键");
                keyItemBean1.setKeyname("左键");
                keyItemBean1.setKeyicon(deviceDateBean.getIcon());
                keyItemBean1.setKeyroom(deviceDateBean.getRoomName());
                KeyItemBean keyItemBean2 = new KeyItemBean();
                keyItemBean2.setDevname(deviceDateBean.getDevName());
                keyItemBean2.setKeynametitle("右键");
                keyItemBean2.setKeyname("右键");
                keyItemBean2.setKeyicon(deviceDateBean.getIcon());
                keyItemBean2.setKeyroom(deviceDateBean.getRoomName());
                panelDatas.add(keyItemBean1);
                panelDatas.add(keyItemBean2);
            } else if ("LN3B".equals(deviceDateBean.getCategory())) {
                KeyItemBean keyItemBean1 = new KeyItemBean();
                keyItemBean1.setDevname(deviceDateBean.getDevName());
                keyItemBean1.setKeynametitle("左键");
                keyItemBean1.setKeyname("左键");
                keyItemBean1.setKeyicon(deviceDateBean.getIcon());
                keyItemBean1.setKeyroom(deviceDateBean.getRoomName());
                KeyItemBean keyItemBean2 = new KeyItemBean();
                keyItemBean2.setDevname(deviceDateBean.getDevName());
                keyItemBean2.setKeynametitle("中键");
                keyItemBean2.setKeyname("中键");
                keyItemBean2.setKeyicon(deviceDateBean.getIcon());
                keyItemBean2.setKeyroom(deviceDateBean.getRoomName());
                KeyItemBean keyItemBean3 = new KeyItemBean();
                keyItemBean3.setDevname(deviceDateBean.getDevName());
                keyItemBean3.setKeynametitle("右键");
                keyItemBean3.setKeyname("右键");
                keyItemBean3.setKeyicon(deviceDateBean.getIcon());
                keyItemBean3.setKeyroom(deviceDateBean.getRoomName());
                panelDatas.add(keyItemBean1);
                panelDatas.add(keyItemBean2);
                panelDatas.add(keyItemBean3);
            }
        }
    }

    private void initPanelAdapter() {
        // Read-only two-column preview. Each cell shows the device name, the key name with a
        // switch prefix, the icon and the room.
        panelAdapter = new CommonRecyclerViewAdapter<KeyItemBean>(context, panelDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, KeyItemBean itemBean, int position) {
                holder.setText(R.id.tv_devname, itemBean.getDevname());
                holder.setText(R.id.tv_keyname, "开关|" + itemBean.getKeyname());
                holder.setImage(R.id.iv_keyicon, itemBean.getKeyicon());
                holder.setText(R.id.tv_keyroom, itemBean.getKeyroom());
            }

            @Override
            public int getLayoutViewId(int layouttype) {
                return R.layout.item_panel_shortcut;
            }
        };
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        rlvPanel.setLayoutManager(manager);
        rlvPanel.addItemDecoration(new RecycleItemSpance(UIUtils.dip2px(12), 2, true));
        rlvPanel.setAdapter(panelAdapter);
    }

    private void initPanelKeyAdapter() {
        // Editor list over the same items. Each row binds its checkbox and two links to the
        // position it is drawn at.
        panelKeysAdapter = new CommonRecyclerViewAdapter<KeyItemBean>(context, panelDatas) {
            @Override
            public void convert(CommonRecyclerViewHolder holder, KeyItemBean itemBean, int position) {
                ConstraintLayout ctl_bottom = (ConstraintLayout) holder.getView(R.id.ctl_bottom);
                CheckBox cb_checkbox = (CheckBox) holder.getView(R.id.cb_checkbox);
                TextView tv_keytitle = (TextView) holder.getView(R.id.tv_keytitle);
                TextView tv_icontitle = (TextView) holder.getView(R.id.tv_icontitle);
                holder.setText(R.id.tv_keytitlename, itemBean.getKeynametitle());
                holder.setText(R.id.tv_keyname, itemBean.getKeyname());
                holder.setImage(R.id.iv_keyicon, itemBean.getKeyicon());
                // The old listener is removed before setChecked because a recycled holder still
                // carries the listener bound to its previous position. Without this, setChecked
                // would write this item's state into another item.
                cb_checkbox.setOnCheckedChangeListener(null);
                cb_checkbox.setChecked(itemBean.isSelect());
                // The bottom section holding the rename and icon links is shown only for selected
                // keys.
                ctl_bottom.setVisibility(itemBean.isSelect() ? View.VISIBLE : View.GONE);

                cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the selection in the shared list, where onChildClick2 reads it.
                        panelDatas.get(position).setSelect(isChecked);
                        ctl_bottom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    }
                });
                tv_keytitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers which key is being renamed. The new name comes back in
                        // onActivityResult under REQUEST_CODE_NAME.
                        clickPosition = position;
                        Intent intent = new Intent();
                        intent.setClass(context, EditorRoomNameActivity.class);
                        intent.putExtra("name", itemBean.getKeyname());
                        intent.putExtra("key", 3);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_NAME);
                    }
                });
                tv_icontitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device's own icon is passed as the default choice and the key's
                        // current icon as the preselected one. The picker returns its choice under
                        // "icon".
                        clickPosition = position;
                        Intent intent = new Intent(context, SelectLightDeviceActivity.class);
                        intent.putExtra("defaulticon", deviceDateBean.getIcon());
                        intent.putExtra("icon", itemBean.getKeyicon());
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICE);
                    }
                });
            }

            @Override
            public int getLayoutViewId(int layouttype) {
                return R.layout.item_panelkey_shortcut;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        rlvPanelKeys.setLayoutManager(layoutManager);
        rlvPanelKeys.addItemDecoration(new DividerItemDecoration(context, 1, UIUtils.dip2px(10)));
        rlvPanelKeys.setAdapter(panelKeysAdapter);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    /**
     * Any successful response is treated as the shortcut having been created, whatever its request
     * code. A refresh marker is stored through SPutils before the screen closes.
     */
    @Override
    public void onSuccess(int requestCode, Object response) {
        UIUtils.showToast("创建成功");
        SPutils.put("refresh", "refresh");
        finish();
    }

    @Override
    public void onfailed(int requestCode, String msg) {
        UIUtils.showToast(msg);
    }

    @Override
    public MeshGateWayPresenter initPresenter() {
        return new MeshGateWayPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("添加快捷方式");
        context = this;
        rlvPanel.setHasFixedSize(true);
        rlvPanel.setNestedScrollingEnabled(false);
        rlvPanelKeys.setHasFixedSize(true);
        rlvPanelKeys.setNestedScrollingEnabled(false);
        // This activity is the button's click listener; onChildClick2 handles the complete
        // button's id.
        btComplete.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results leave the data untouched.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_DEVICE:
                    String icon = data.getStringExtra("icon");
                    panelDatas.get(clickPosition).setKeyicon(icon);
                    break;
                case REQUEST_CODE_NAME:
                    String name = data.getStringExtra("name");
                    panelDatas.get(clickPosition).setKeyname(name);
                    break;
                default:
                    // An unknown request code returns before the refresh below.
                    return;
            }
            // Both adapters are refreshed because they share panelDatas, so the preview and the
            // editor both show the new name or icon.
            panelAdapter.notifyDataSetChanged();
            panelKeysAdapter.notifyDataSetChanged();
        }
    }
}
