/*
 * Shows a scene key panel device, lets the user bind its 2, 4 or 6 keys to scenes, and saves those
 * bindings to the server. initView collects the key TextViews and creates the view model. initData
 * then parses the device JSON from the intent and asks for the home's scene list. Each scene list
 * update runs refreshDevParams, which parses the stored key params, lays out and rotates the
 * panel, and writes each key's name and type. Tapping a key stores keyPosition and opens a popup;
 * a chosen scene comes back through onActivityResult, which updates the key's text and posts the
 * whole key configuration.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.huhushengdai.tool.log.LogTool;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.bean.DeviceData;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceParamsBean;
import com.solrelin.wywl.wygateway.bean.LnParamsBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.bean.mesh.KeyPanelDevBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.event.DeviceEvent;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.PostBody;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.mesh.TelinkMeshApplication;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.module.mesh.light.BaseMeshActivity;
import com.solrelin.wywl.wygateway.module.mesh.viewmodel.SceneViewModel;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.EditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 场景面板，按键可绑定场景
 */
public class ScenePanelActivity extends BaseMeshActivity implements View.OnLongClickListener {


    /**
     * True for the SE categories, which also show the tip text; false for the WR categories.
     */
    private boolean isPanel;
    /**
     * Device being shown. It is parsed from the "data" extra and replaced when the device screen
     * returns new data or params.
     */
    private DeviceDateBean databean;
    /**
     * Number of physical keys (2, 4 or 6), set from the category in setPanelView. An unknown
     * category keeps the previous value.
     */
    private int Items;
    private CommonPopupWindow selectLinkPopupWindow;
    /**
     * Per-key bindings taken from keyPanelDevBean.getMap(). updateKeyParamWithScene edits this
     * list, but updateDeviceParam serializes keyPanelDevBean, so an edit reaches the request only
     * through the list that getMap returned.
     */
    private List<KeyPanelDevBean.MapBean> keyContent;
    /**
     * Last parsed devParams. Its mac and meshid are carried into every save.
     */
    private LnParamsBean mLnParamsBean;
    /**
     * Parsed keyParams. It keeps its previous value when the stored params have no keyParams, and
     * it is created empty when nothing was ever parsed.
     */
    private KeyPanelDevBean keyPanelDevBean;
    private KeyPanelDevBean keyParams;
    private EditDialog mEditDialog;

    private static final int REQUESTCODE = 0x6e;
    private static final int REQUEST_CODE_DEVICE = 0x131;//前往设备
    private static final int REQUEST_CODE_SCENE = 0x133;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.clKey)
    ConstraintLayout clKey;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    /**
     * 面板上的按键文字控件
     */
    private List<TextView> views = new ArrayList<>();


    /**
     * 项目 1 ~ 6 ，作为按键参数配置的关键字段
     */
    private Integer keyPosition = null;


    //联动场景id
    private String mSelectSceneUid;
    /**
     * Server-side scene id as a decimal string. The "webId" extra is an int, so this always parses
     * back with Integer.parseInt.
     */
    private String mSelectSceneId;
    private String mSelectSceneName;
    //布局类型
    private int putType = 0;

    /**
     * Scenes of the current home from the view model. searchSceneId looks up bound scene ids here
     * to show their names.
     */
    private List<SmartItemDataBean> sceneBeans = new ArrayList<>();
    private SceneViewModel sceneViewModel;

    @Override
    protected void initData() {
        // Must hold a DeviceDateBean in JSON form. If parsing fails, databean stays null.
        String jsondata = getIntent().getStringExtra("data");
        databean = JsonUtils.parseJsonToBean(jsondata,DeviceDateBean.class);



        //获取场景数据
        setSceneLive();
        //通过接口获取场景列表
        sceneViewModel.getAllScenes(SPutils.getInt("homeid2"));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scene_panel;
    }

    @Override
    protected void initView() {
        titleBar.titleImageRight.setVisibility(View.VISIBLE);

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());

        sceneViewModel = new ViewModelProvider(this, factory).get(SceneViewModel.class);

        // The list must hold the 12 key labels in child order: indices 0 to 5 are name/type pairs
        // for keys 1, 3 and 5, and indices 6 to 11 are pairs for keys 2, 4 and 6. setKeys, the
        // refresh methods and onLongClick all index into it this way.
        views.clear();
        int childCount = clKey.getChildCount();
        if (childCount > 0)
            for (int i = 0; i < childCount; i++) {
                if (clKey.getChildAt(i) instanceof TextView) {
                    views.add((TextView) clKey.getChildAt(i));
                    LogUtils.e(clKey.getChildAt(i).toString());
                    clKey.getChildAt(i).setOnClickListener(this);
                    clKey.getChildAt(i).setOnLongClickListener(this);
                }
            }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored for every request code.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case REQUESTCODE: {
                //删除了该设备，跳转结束activity
                boolean delete = data.getBooleanExtra("delete",false);
                // finish() does not stop this method, so the title is still updated below.
                if(delete)finish(); //跳转finish
                String jsondata = data.getStringExtra("data");
                DeviceDateBean deviceDateBean = JsonUtils.parseJsonToBean(jsondata,DeviceDateBean.class);
                databean = deviceDateBean;
                if(deviceDateBean != null){
                    titleBar.titleMiddle.setText(databean.getDevName());

                    titleBar.titleImageRight.setImageResource(databean.getHomeId() == 0 ? R.mipmap.add_activity : R.mipmap.set_activity_black);
                }
                break;
            }
            case REQUEST_CODE_SCENE:
                mSelectSceneUid = data.getStringExtra("uid");
                // A missing "webId" becomes "0".
                mSelectSceneId = "" + data.getIntExtra("webId", 0);
                mSelectSceneName = data.getStringExtra("scenename");
                //更新对应界面
                refreshKeyUIWithScene(keyPosition, mSelectSceneName, "场景");
                //更新按键参数

                updateKeyParamWithScene();
                break;
            case REQUEST_CODE_DEVICE: //设备
                String devParam = data.getStringExtra("devParam");
                LogTool.d("返回params : " + devParam);
                // The new params are stored locally, redrawn on the panel, and copied into the
                // home page's device list, so both screens show the same state without a reload.
                databean.setDevParams(devParam);
                refreshDevParams(devParam);
                setHomeDeviceParams(devParam);
                break;
        }

    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // The handler receives both key taps and the popup's buttons. A key's name label and its
        // type label ("_dec") open the same popup with the same key number.
        switch (v.getId()) {
            case R.id.tv_scene:  //切换到选择场景页面
                UIUtils.startActivityForResult(new Intent(ScenePanelActivity.this, SelectSceneActivity.class), REQUEST_CODE_SCENE);
                // Dismissing the popup restores the background alpha through its dismiss listener.
                if (selectLinkPopupWindow == null) {
                    return;
                }
                selectLinkPopupWindow.dismiss();
                break;
            case R.id.tv_device: //选择设备（暂未开放）
                UIUtils.showToast("暂未开放");
                break;
            case R.id.tv_cancle:
                if (selectLinkPopupWindow == null) {
                    return;
                }
                selectLinkPopupWindow.dismiss();
                break;
            case R.id.tv_key_one:
            case R.id.tv_key_one_dec:
                setKeyPop(1);
                break;
            case R.id.tv_key_two:
            case R.id.tv_key_two_dec:
                setKeyPop(2);
                break;
            case R.id.tv_key_three:
            case R.id.tv_key_three_dec:
                setKeyPop(3);
                break;
            case R.id.tv_key_four:
            case R.id.tv_key_four_dec:
                setKeyPop(4);
                break;
            case R.id.tv_key_five:
            case R.id.tv_key_five_dec:
                setKeyPop(5);
                break;
            case R.id.tv_key_six:
            case R.id.tv_key_six_dec:
                setKeyPop(6);
                break;
        }
    }


    /**
     * 点击调用
     */
    private void setKeyPop(int key) {
        // Remembered so that the scene chosen later, and its saved MapBean, apply to this key.
        keyPosition = key;
        showSelectPop();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void refreshUi() {

    }


    private void setPanelView() {
        if (databean != null) {
            // A homeId of 0 gets the add icon and the category name. Any other homeId gets the
            // settings icon and the device name.
            if (databean.getHomeId() == 0) {
                titleBar.titleImageRight.setImageResource(R.mipmap.add_activity);
                titleBar.titleMiddle.setText(databean.getCategoryName());

            } else {
                titleBar.titleImageRight.setImageResource(R.mipmap.set_activity_black);
                titleBar.titleMiddle.setText(databean.getDevName());
            }
            if (databean.getCategory() != null) {
                switch (databean.getCategory()) {
                    case "SE2B":
                        Items = 2;
                        isPanel = true;
                        break;
                    case "SE4B":
                        Items = 4;
                        isPanel = true;
                        break;
                    case "SE6B":
                        Items = 6;
                        isPanel = true;
                        break;
                    case "WR6B":
                        Items = 6;
                        isPanel = false;
                        break;
                    case "WR4B":
                        Items = 4;
                        isPanel = false;
                        break;
                    case "WR2B":
                        Items = 2;
                        isPanel = false;
                        break;
                }
                // setKeys only makes views visible, so a category change from six keys to fewer
                // does not hide the extra keys.
                setKeys();
            }
        }
    }

    /**
     * 只执行一次
     */
    private void setSceneLive() {

        // The observer is tied to this activity's lifecycle. Registering it again would call
        // refreshDevParams twice for each update.
        sceneViewModel.getSceneLiveData().observe(this, new Observer<List<SmartItemDataBean>>() {
            @Override
            public void onChanged(@Nullable List<SmartItemDataBean> beans) {

                // A null list empties the current list, so scene-bound keys are then skipped in
                // setSingleKey.
                if (beans != null)
                    sceneBeans = beans;
                else
                    sceneBeans.clear();

                //场景列表更新后，重新刷新面板参数
                refreshDevParams(databean.getDevParams());

            }
        });
    }

    /**
     * 刷新面板对应的mesh参数
     */
    private void refreshDevParams(String devParams) {
        /**
         * keyParams: KeyPanelDevBean 中 getMap 为 MapBean 的 List
         */
        mLnParamsBean = JsonUtils.parseJsonToBean(devParams,LnParamsBean.class);
        // An empty or missing keyParams means the panel has never been configured. The previous
        // keyPanelDevBean is then kept rather than reset.
        if(mLnParamsBean == null || TextUtils.isEmpty(mLnParamsBean.keyParams)){
            //面板初次设置,
        }else {
            keyPanelDevBean = JsonUtils.parseJsonToBean(mLnParamsBean.keyParams,KeyPanelDevBean.class);
        }
        // Guarantees keyContent and putType come from a real bean, even on the first setup.
        if(keyPanelDevBean == null)keyPanelDevBean = new KeyPanelDevBean();
        keyContent = keyPanelDevBean.getMap();
        // putType 0 means clockwise, the default layout. Any other value rotates the panel.
        putType = keyPanelDevBean.getPutType();
        //刷新布局,先刷新布局形再,再刷新数据
        setPanelView();
        //putType == 0 顺时针
        boolean clockwise = putType == 0;
        // Layout runs before setDevParamForKey, so visibility and rotation are set before the
        // labels are filled.
        spinView(clockwise);
        //刷新详情参数

        setDevParamForKey();

    }

    /**
     * 根据 putType 顺时针 旋转布局
     * @param clockwise
     */
    private void spinView(boolean clockwise) {
        // Only the two states 0 and 90 degrees are handled, and the rotation changes only when it
        // differs from the requested direction. For example, a panel at 0 asked for
        // counter-clockwise becomes 90, with each label at 270 so its text is upright again.
        float rotation = clKey.getRotation();
        if(rotation == 0 && !clockwise){
            //逆时针
            clKey.setRotation(90);
            for (View view:
                    views) {
                view.setRotation(270);
            }
        }else if(rotation == 90 && clockwise){
            //顺时针
            clKey.setRotation(0);
            for (View view:
                    views) {
                view.setRotation(0);
            }
        }
    }

    /**
     * 展示参数到面板
     */
    private void setDevParamForKey() {
        // Entries are applied in list order, so a later entry with the same order overwrites an
        // earlier one on screen.
        if(keyContent.size() > 0){
            for (KeyPanelDevBean.MapBean map:
                    keyContent) {
                setSingleKey(map);
            }
        }
    }

    /**
     * Keys with no entry keep whatever text they had.
     */
    private void setSingleKey(KeyPanelDevBean.MapBean map) {
        int order = map.getOrder();
        SmartItemDataBean bean;
        int actionType = map.getActionType();
        // Action type 1 is a scene: its label comes from the current scene list, not from the
        // stored actionName. Type 2 is a device: it shows the stored name and instruction. Other
        // types are ignored.
        if( actionType== 1){
            //场景
            //根据sceneid 寻找对应的场景bean
            String actionName = map.getActionName();
            int sceneId = map.sceneId;
            bean = searchSceneId(sceneId);
            // Returns silently when the bound scene is not in the loaded list, for example before
            // the list arrives or after the scene was removed.
            if(bean == null)return;
            refreshKeyUIWithScene(order,bean.getSceneName(),"场景");
        }else if(actionType == 2){
            //设备
            refreshKeyUIWithScene(order,map.getActionName(),map.getInstruction());
        }

    }

    /**
     * 通过sceneId 寻找对应的SmartItemDataBean
     * @param sceneId
     * @return
     */
    private SmartItemDataBean searchSceneId(int sceneId) {
        // Linear search that returns the first scene whose id matches, or null when there is none.
        if(sceneBeans.size() > 0){
            for (int i = 0 ; i < sceneBeans.size() ; i++) {
                SmartItemDataBean smartItemDataBean = sceneBeans.get(i);
                if(smartItemDataBean.getId() == sceneId ) return smartItemDataBean;
            }
        }
        return null;
    }

    /**
     * 更新首页对应的 params
     *
     * @param devParam
     */
    private void setHomeDeviceParams(String devParam) {
        // Any exception, such as a missing home list, is printed and otherwise ignored, because
        // this sync is only a convenience.
        try {
            List<DeviceDateBean> allData = HomePageFragment.myHomeDevices.getData();
            String devNo = databean.getDevNo();
            int size = allData.size();
            for (int i = 0; i < size; i++) {
                DeviceDateBean dbean = allData.get(i);
                String queryDevNo = dbean.getDevNo();
                // Objects.equals matches by devNo even when either value is null. Only the first
                // match is updated.
                if (Objects.equals(devNo, queryDevNo)) {
                    //更新 param
                    dbean.setDevParams(devParam);
                    LogTool.d("更新首页设备devParam成功");
                    return;
                }
            }
            LogTool.d("在首页设备列表中，没有找到该设备 devNo ：" + devNo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showSelectPop() {
        // The popup is created once and reused. Its three buttons are routed to onChildClick2.
        if (selectLinkPopupWindow == null) {
            selectLinkPopupWindow = new CommonPopupWindow(this, R.layout.popup_select_keytype);
            selectLinkPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            View taskContentView = selectLinkPopupWindow.getMenuView();
            taskContentView.findViewById(R.id.tv_scene).setOnClickListener(ScenePanelActivity.this);
            taskContentView.findViewById(R.id.tv_device).setOnClickListener(ScenePanelActivity.this);
            taskContentView.findViewById(R.id.tv_cancle).setOnClickListener(ScenePanelActivity.this);
        }
        selectLinkPopupWindow.showAtLocation(getRootView(),
                Gravity.BOTTOM, 0, 0);
        // Dims the window to 60% while the popup is open. The dismiss listener set below restores
        // full opacity.
        backgroundAlpha(0.6f);
        selectLinkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * 设置长按类型
     *
     * @param v
     * @return
     */
    @Override
    public boolean onLongClick(View v) {
        // Each key maps to its name label using the same index layout as refreshKeyUIWithScene:
        // key 2 is view 6 and key 3 is view 2. Long clicks always count as consumed.
        switch (v.getId()) {
            case R.id.tv_key_one:
            case R.id.tv_key_one_dec:
                keyPosition = 1;
                editKeyName(views.get(0));
                return true;
            case R.id.tv_key_two:
            case R.id.tv_key_two_dec:
                keyPosition = 2;
                editKeyName(views.get(6));
                return true;
            case R.id.tv_key_three:
            case R.id.tv_key_three_dec:
                keyPosition = 3;
                editKeyName(views.get(2));
                return true;
            case R.id.tv_key_four:
            case R.id.tv_key_four_dec:
                keyPosition = 4;
                editKeyName(views.get(8));
                return true;
            case R.id.tv_key_five:
            case R.id.tv_key_five_dec:
                keyPosition = 5;
                editKeyName(views.get(4));
                return true;
            case R.id.tv_key_six:
            case R.id.tv_key_six_dec:
                keyPosition = 6;
                editKeyName(views.get(10));
                return true;

        }
        return true;
    }




    /**
     * 根据页面key 的数量，4，6，显示不同的panel
     */
    private void setKeys() {
        // The tip shows only for SE panels.
        int visible = isPanel ? View.VISIBLE : View.GONE;
        tvTip.setVisibility(visible);

        // Keys 3 and 4 use views 2, 3, 8 and 9. Both checks also require exactly 12 collected
        // labels, otherwise nothing is shown.
        boolean isFour = Items >= 4;
        if (isFour && views.size() == 12) {
            views.get(2).setVisibility(View.VISIBLE);
            views.get(3).setVisibility(View.VISIBLE);
            views.get(8).setVisibility(View.VISIBLE);
            views.get(9).setVisibility(View.VISIBLE);
            // line1 is shown for exactly four keys and hidden for six, where line2 and line3 are
            // shown instead.
            int lineVisible = Items == 4 ? View.VISIBLE : View.GONE;
            line1.setVisibility(lineVisible);
        }


        boolean isSix = Items == 6;
        if (isSix && views.size() == 12) {
            views.get(4).setVisibility(View.VISIBLE);
            views.get(5).setVisibility(View.VISIBLE);
            views.get(10).setVisibility(View.VISIBLE);
            views.get(11).setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹窗修改按键名称
     *
     * @param tv
     */
    private void editKeyName(TextView tv) {
        // The dialog is reused. Both listeners are set again on each call so the confirm button
        // writes into the label passed this time.
        if (mEditDialog == null) {
            mEditDialog = new EditDialog(this);
        }
        mEditDialog.setLeftOnClickListener(v -> {
            if (mEditDialog != null && mEditDialog.isShowing()) {
                mEditDialog.dismiss();
            }
        });
        mEditDialog.setInputText(tv.getText().toString());
        mEditDialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mEditDialog.getInputText();
                // Only the on-screen text changes. Nothing here writes the name into keyContent or
                // sends it to the server.
                tv.setText(inputText);
                mEditDialog.dismiss();
            }
        });
        mEditDialog.show();
    }

    private void refreshKeyUIWithDevice(int index, String keyContent) {
        //奇数按键使用 index-1 和 index，偶数按键使用 index+4 和 index+5
        if ((index - 1) % 2 == 0) {
            views.get(index - 1).setText(keyContent);
            views.get(index).setText("场景");
        } else {
            views.get(index + 4).setText(keyContent);
            views.get(index + 5).setText("场景");
        }
    }

    /**
     * 刷新按键的名称和类型
     *
     * @param index      面板上的按键号码
     * @param keyContent 按键名称
     * @param tvType     设备 / 场景
     */
    private void refreshKeyUIWithScene(int index, String keyContent, String tvType) {
        //奇数按键使用 index-1 和 index，偶数按键使用 index+4 和 index+5
        if ((index - 1) % 2 == 0) {
            // Key 1 writes views 0 and 1, key 3 writes views 2 and 3, key 2 writes views 6 and 7,
            // and key 6 writes views 10 and 11.
            views.get(index - 1).setText(keyContent);
            views.get(index).setText(tvType);
        } else {
            views.get(index + 4).setText(keyContent);
            views.get(index + 5).setText(tvType);
        }
    }


    /**
     * 组成 lnparams 并提交设备参数
     */
    private void updateDeviceParam() {
        LnParamsBean paramsBean = new LnParamsBean();

        // The mac and meshid are copied from the last parsed params when there are any.
        if (mLnParamsBean != null) {
            paramsBean.setMac(mLnParamsBean.getMac());
            paramsBean.setMeshid(mLnParamsBean.getMeshid());
        }
        //配置参数
        LogUtils.e("keyPanelSize:" + keyPanelDevBean.getMap().size());
        // The body is nested: keyParams is a JSON string inside the LnParamsBean JSON, and that is
        // a string field of the DeviceParamsBean sent as the request body.
        paramsBean.keyParams = JsonUtils.parseBeantojson(keyPanelDevBean);

        DeviceParamsBean updataDevbean = new DeviceParamsBean();
        updataDevbean.setDevNo(databean.getDevNo());
        updataDevbean.setHomeId(databean.getHomeId());
        updataDevbean.setId(databean.getId());


        //DevParams
        updataDevbean.setDevParams(JsonUtils.parseBeantojson(paramsBean));

        // The whole key map is sent each time, not only the key that changed.
        RetrofitManager.getInstance().setConfigParams(PostBody.toBody(JsonUtils.parseBeantojson(updataDevbean))).enqueue(new MyCallback<DeviceData>() {
            @Override
            public void onSuccess(DeviceData data) {
                String msg = "保存失败";
                // Only a response with code 200 counts as saved. On success a REFRESH_DEVICE event
                // is dispatched so other screens reload the device.
                if (data != null && Objects.equals(data.getCode(), 200)) {
                    TelinkMeshApplication.getInstance().dispatchEvent(new DeviceEvent(this, "com.wywl.REFRESH_DEVICE"));
                    msg = "保存成功";
                }
                UIUtils.showToast(msg);
            }

            @Override
            public void onFailure(int code, String message) {
                UIUtils.showToast("保存失败：" + message);
            }

            @Override
            public void onComplete() {
                hideLoaddialog();
            }
        });
        // The loading dialog is shown after the request is queued. onComplete hides it on both
        // success and failure.
        showLoaddialog();
    }


    /**
     * 新建key bean，包含名字，场景
     */
    private void updateKeyParamWithScene() {
        KeyPanelDevBean.MapBean bean = new KeyPanelDevBean.MapBean();
        bean.setOrder(keyPosition);
        //场景
        bean.setActionType(1);
        // Type 1 marks a scene binding. sceneId is what setSingleKey later uses to look the scene
        // up again.
        bean.sceneId = Integer.parseInt(mSelectSceneId);
        bean.setActionName(mSelectSceneName);
        bean.setTargetId(mSelectSceneUid);
        if (keyContent.size() > 0) {
            // contains and indexOf use MapBean's equality, so whether an existing entry for this
            // key is replaced depends on how that class defines it.
            if(keyContent.contains(bean))
                keyContent.remove(keyContent.indexOf(bean));
        }
        keyContent.add(bean);

        // Saving starts right after the local list changes. The screen was already updated before
        // this call.
        updateDeviceParam();
    }
}
