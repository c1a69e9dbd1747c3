/*
 * Edits the ordered list of actions bound to one key event of a device, and saves that list
 * through the presenter. The list lives in mStationList, and each change is pushed into
 * StationListKeyAdapter with setStationData. Entries come from several sources: the launching
 * intent's "data" JSON, activity results from the delay, scene and linkage pickers, and device
 * lists posted on EventBus. Tapping an entry reopens its editor: the delay picker, an
 * enable/disable popup for linkages, or, for devices, a specifications request whose result fills
 * a parameter popup. The title's right button either ends drag mode, or builds a SceneDataBean
 * from the list and sends it. When nothing in the list yields an action, it asks for deletion
 * instead.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.AbilitiesData;
import com.solrelin.wywl.wygateway.bean.ActionParamsBean;
import com.solrelin.wywl.wygateway.bean.DelayActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceActionsBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.bean.SLActionsBean;
import com.solrelin.wywl.wygateway.bean.LinkDataBean.SceneActionsBean;
import com.solrelin.wywl.wygateway.bean.SceneDataBean;
import com.solrelin.wywl.wygateway.bean.SceneDetailBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.CommonPopupWindow;
import com.solrelin.wywl.wygateway.view.SpaceItemDecoration;
import com.solrelin.wywl.wygateway.view.dragview.ItemTouchHelperCallback;
import com.solrelin.wywl.wygateway.view.dragview.OnStartDragListener;
import com.solrelin.wywl.wygateway.view.dragview.StationListKeyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HomeDataContract.View so the presenter can report loading, success and failure here.
 * Implements OnStartDragListener so the adapter can hand a view holder to mItemTouchHelper to
 * start a drag.
 */
public class EditorClickEventActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View,OnStartDragListener{

    @BindView(R.id.my_station_list)
     RecyclerView mMyStationList;
    /**
     * Created and attached in initAdapter; onStartDrag forwards to it, so the adapter cannot start
     * a drag before initAdapter has run.
     */
    private ItemTouchHelper mItemTouchHelper;

    //customadapter对象
    private StationListKeyAdapter mAdapter;
    /**
     * Working list of actions shown in the adapter. setSceneData replaces this reference with the
     * actions list of the parsed bean. Each entry's index here becomes its order value when the
     * list is saved.
     */
    private List<SLActionsBean> mStationList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Mirrors the adapter's drag state. While true, item taps open no editor, and the right title
     * button ends dragging instead of saving.
     */
    private boolean ISDRAG;

    private TextView tvQiyong,tvJinyong,tvCancle,tvYanshi,tvScene,tvLiandong,tvShebei,tv_cancle;
    @BindView(R.id.bt_add)
    Button btAdd;
    private Context context;
    private CommonPopupWindow selectRWPopupWindow;
    private CommonPopupWindow selectLinkPopupWindow;
    /**
     * Request codes that onActivityResult uses to tell picker results apart; REQUEST_CODE_DEVICE
     * has no branch there.
     */
    private static final int REQUEST_CODE_DEVICE = 297;
    private static final int REQUEST_CODE_DELAY = 305;
    private static final int REQUEST_CODE_LINK = 306;
    private static final int REQUEST_CODE_SCENE = 307;

    /**
     * Read from the launching intent in initData and passed unchanged to both padkeyEvent and
     * deletepadkey.
     */
    private String category, devno, keyType, eventType;
    private CommonPopupWindow paramaterPopupWindow;
    private View view;
    private TextView bt_start;
    private ImageView iv_close;
    /**
     * Ability identities disabled by the currently selected option in the parameter popup. It is
     * shared by every grid in that popup and reset each time the popup is built.
     */
    List<String> doDisable = new ArrayList<>();
    private RecyclerView recyclerview;
    private VaryViewHelper varyViewHelper;
    /**
     * Adapter of the parameter popup's ability list, rebuilt on every call to
     * setSelectParamterPopupWindow.
     */
    CommonRecyclerViewAdapter<AbilitiesBean> adapteparams;
    /**
     * When it equals "etor", the add popup hides the delay, linkage and device choices and their
     * divider lines.
     */
    private String producer;

    /**
     * Position of the device entry whose specifications were requested. The result arrives later
     * in onSuccess without a position, so this field carries it across the request.
     */
    private int clickPosition;
    /**
     * Payload built on save, serialized to JSON for padkeyEvent.
     */
    private SceneDataBean linkDataBean;

    /**
     * Creates the adapter only once, but sets its click, drag, remove and move listeners again on
     * every call. initAdapter is the only caller here.
     */
    private  StationListKeyAdapter getAdapter() {
        if (null == mAdapter) {
            mAdapter = new StationListKeyAdapter(this, this,false);
        }
        // An item tap dispatches on the entry type. Scene entries and any other type have no case,
        // so tapping them does nothing.
        mAdapter.setOnItemClickListener((view, position, data) -> {
            Log.d("click","click item");
           LogUtils.d("data====================="+JsonUtils.parseBeantojson(data));
            LogUtils.d("position====================="+position);
            if (!ISDRAG) {
                switch (data.getType()) {
                    case "linkage":
                        showPopupWindLink(position);
                        break;
                    case "delayActions":
                        // Opens the delay editor with type 1 and this position, so the result
                        // replaces this entry instead of appending a new one.
                        Intent intent = new Intent(context, AddDelayActivity.class);
                        intent.putExtra("seconds",data.getDetail().getSeconds());
                        intent.putExtra("type",1);
                        intent.putExtra("position",position);
                        UIUtils.startActivityForResult(intent,REQUEST_CODE_DELAY);
                        break;
                    case "deviceActions":
                        // Saved before the request because the specifications reply reaches
                        // onSuccess without the position.
                        clickPosition=position;
                        myPresenter.specifications(data.getDetail().getCategory(), data.getDetail().getDevNo());
                        break;
                }
            }
        });

        // On entering drag mode, the right button reads "完成". On leaving it, the back arrow and
        // "保存" are restored, the same way as in onChildClick2.
        mAdapter.setOnDragListener(isDrag -> {
            Log.d("拖拽回调", "" + isDrag);
            ISDRAG = isDrag;
            if (isDrag){
                titleBar.titleRight.setText("完成");
            }
            else {
                // setCompoundDrawables draws a drawable only with bounds set, so its bounds are
                // set to its intrinsic minimum size first.
                Drawable drawable= getResources().getDrawable(R.mipmap.image_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleBar.titleBack.setCompoundDrawables(drawable,null,null,null);
                titleBar.titleBack.setText("");
                titleBar.titleRight.setText("保存");
            }

        });
        // Keeps mStationList in step with a removal in the adapter, then switches to the empty
        // view once the last entry is gone.
        mAdapter.setOnItemRemoveListener((view, position, data) -> {

            mStationList.remove(position);

            if(mStationList.size()==0){
                varyViewHelper.showEmptyView();
            }else {
                varyViewHelper.showDataView();
            }

        });

        // Mirrors a drag move into mStationList by removing at fromPosition and inserting at
        // toPosition. For example, [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A].
        mAdapter.setOnNotifyItemMoved((fromPosition, toPosition) -> mStationList.add(toPosition, mStationList.remove(fromPosition)));
        return mAdapter;
    }

    /**
     * Must run before any setStationData call, because that method uses mAdapter; initData calls
     * it before applying the intent data.
     */
    private void initAdapter() {
        mAdapter = getAdapter();
        layoutManager = new LinearLayoutManager(this);
        mMyStationList.setNestedScrollingEnabled(false);
        mMyStationList.setAdapter(mAdapter);
        mMyStationList.setLayoutManager(layoutManager);
        // Adds a gap of 10 dp, converted to pixels, between entries.
        mMyStationList.addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(10)));

        // The callback gets the adapter, and the helper is attached to the list so drags started
        // in onStartDrag act on these rows.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mMyStationList);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_editorevent;

    }

    /**
     * Handles the right title button, which either ends drag mode or saves, and the add button.
     */
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()){
            case R.id.title_right://完成
                // In drag mode the button only leaves dragging: it restores the title, turns off
                // the adapter's drag handles and redraws. Nothing is saved.
                if(ISDRAG){
                    Drawable drawable= getResources().getDrawable(R.mipmap.image_back);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleBar.titleBack.setCompoundDrawables(drawable,null,null,null);
                    titleBar.titleBack.setText("");
                    titleBar.titleRight.setText("保存");

                    mAdapter.showDrag=false;
                    ISDRAG=false;
                    mAdapter.notifyDataSetChanged();

                }else {
                    // Outside drag mode, the entries are split by type into three lists, each item
                    // carrying its list index as its order.
                    List<DeviceActionsBean> deviceActionsBeans = new ArrayList<>();
                    List<DelayActionsBean> delayActionsBeans = new ArrayList<>();
                    List<SceneActionsBean> SceneActionsBeans = new ArrayList<>();

                    // index counts consecutive delay entries and resets on any other type; a count
                    // of 2 aborts the save. For example, [delay, delay, device] fails at i=1,
                    // while [delay, device, delay, device] never goes above 1.
                    int index=0;
                    for(int i=0; i<mStationList.size();i++){
                        if(mStationList.get(i).getType().equals("delayActions")){
                            index++;
                        }
                        else {
                            index=0;
                        }
                        if(index>1){
                            UIUtils.showToast("不能添加两个连续的延时");
                            return;
                        }
                        // Checked on every pass, so a list ending with a delay is rejected on the
                        // first pass. An empty list skips the loop and reaches the delete branch.
                        if(mStationList.get(mStationList.size()-1).getType().equals("delayActions")){
                            UIUtils.showToast("延时不能作为最后一个执行任务");
                            return;
                        }
                       DeviceActionsBean deviceActionsBean;
                        // Scene and linkage entries both become SceneActionsBean, told apart only
                        // by the type string. Delays keep just their order and seconds.
                        switch (mStationList.get(i).getType()) {

                            case "scene":

                                SceneActionsBean sceneActionsBean2 = new SceneActionsBean();
                                sceneActionsBean2.setOrder(i);
                                sceneActionsBean2.setName(mStationList.get(i).getTitle());
                                sceneActionsBean2.setSceneUid(mStationList.get(i).getDetail().getSceneUid());
                                sceneActionsBean2.setEnable(mStationList.get(i).getDetail().isEnable());
                                sceneActionsBean2.setPic(mStationList.get(i).getImage());
                                sceneActionsBean2.setId(mStationList.get(i).getDetail().getId());
                                sceneActionsBean2.setType("scene");
                                SceneActionsBeans.add(sceneActionsBean2);
                                break;

                            case "linkage":
                                SceneActionsBean sceneActionsBean = new SceneActionsBean();
                                sceneActionsBean.setOrder(i);
                                sceneActionsBean.setName(mStationList.get(i).getTitle());
                                sceneActionsBean.setSceneUid(mStationList.get(i).getDetail().getSceneUid());
                                sceneActionsBean.setEnable(mStationList.get(i).getDetail().isEnable());
                                sceneActionsBean.setPic(mStationList.get(i).getImage());
                                sceneActionsBean.setId(mStationList.get(i).getDetail().getId());
                                sceneActionsBean.setType("linkage");
                                SceneActionsBeans.add(sceneActionsBean);
                                break;

                            case "delayActions":
                                DelayActionsBean actionsBean = new DelayActionsBean();
                                actionsBean.setOrder(i);
                                actionsBean.setSeconds(mStationList.get(i).getDetail().getSeconds());
                                delayActionsBeans.add(actionsBean);
                                break;


                            // A device entry without chosen parameters aborts the whole save.
                            // Entries added from a device list start without parameters until the
                            // parameter popup fills them.
                            case "deviceActions":
                                List<ActionParamsBean> actionParamsBeans = mStationList.get(i).getDetail().getActionParams();
                                if (actionParamsBeans == null || actionParamsBeans.size() == 0) {
                                    UIUtils.showToast("请选择设备动作");
                                    return;

                                }
                                for (int j = 0; j < actionParamsBeans.size(); j++) {
                                    actionParamsBeans.get(j).setValue(actionParamsBeans.get(j).getValue());
                                }
                                deviceActionsBean = new DeviceActionsBean();
                                deviceActionsBean.setDevNo(mStationList.get(i).getDetail().getDevNo());
                                deviceActionsBean.setCategory(mStationList.get(i).getDetail().getCategory());
                                deviceActionsBean.setOrder(i);
                                deviceActionsBean.setId(mStationList.get(i).getDetail().getId());
                                deviceActionsBean.setActionParams(actionParamsBeans);
                                deviceActionsBeans.add(deviceActionsBean);
                                break;


                        }

                    }

                    // Fixed payload fields, apart from the home id, which is read from
                    // HomePageFragment.HOOMID at save time.
                    linkDataBean = new SceneDataBean();
                    linkDataBean.setOnRunning(true);
                    linkDataBean.setVersion("2.0");
                    linkDataBean.setCarryingMethod("cloud-api.smarthome.example");
                    linkDataBean.setCarryingTitle("");
                    linkDataBean.setHomeId(HomePageFragment.HOOMID);
                    linkDataBean.setActionType(10);
                    linkDataBean.setSceneName("名称");
                    linkDataBean.setSceneIcon("icon");
                    linkDataBean.setExecManural(10);
                    linkDataBean.setNotifyType(20);

                    linkDataBean.setDeviceActions(deviceActionsBeans);
                    linkDataBean.setDelayActions(delayActionsBeans);
                    linkDataBean.setSceneActions(SceneActionsBeans);


                   // When no entry produced an action (for example an empty list), the key event
                   // binding is deleted. Otherwise the payload is sent as JSON with the same four
                   // identifiers.
                   if( deviceActionsBeans.size()==0 && delayActionsBeans.size()==0 && SceneActionsBeans.size()==0){
                       myPresenter.deletepadkey( category, devno,keyType, eventType);
                    }else {
                       myPresenter.padkeyEvent( category, devno,keyType, eventType, JsonUtils.parseBeantojson(linkDataBean)); }


                }
                break;

            // Opens the popup for choosing which kind of task to add.
            case R.id.bt_add://添加

                showPopupWindRW();
                break;
        }
    }

    @Override
    public void hideLoading() {
       hideLoaddialog();
    }

    /**
     * Reads the key identifiers and the optional "data" JSON. initAdapter runs before the data is
     * applied, and a missing "data" shows the empty view.
     */
    @Override
    protected void initData() {

        category = getIntent().getStringExtra("category");
        devno = getIntent().getStringExtra("devno");
        keyType = getIntent().getStringExtra("keyType");
        eventType = getIntent().getStringExtra("eventType");
        producer = getIntent().getStringExtra("producer");
        String data = getIntent().getStringExtra("data");
        LogUtils.d("data=========="+data);
        initAdapter();
        if(data!=null) {
            // Parses the saved detail, whose actions list becomes the working list.
            SceneDetailBean.DataBean dataBean = JsonUtils.parseJsonToBean(data, SceneDetailBean.DataBean.class);
            setSceneData(dataBean);
        }else {
            varyViewHelper.showEmptyView();
        }

    }

    /**
     * Replaces the working list reference, so later edits change the parsed bean's own actions
     * list.
     */
    private void setSceneData(SceneDetailBean.DataBean dataBean) {

        mStationList= dataBean.getActions();
        setStationData(mStationList);

    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy. Also creates
     * varyViewHelper, which every empty or data view switch uses.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        context=EditorClickEventActivity.this;
        titleBar.titleRight.setText(UIUtils.getString(this, R.string.save));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleMiddle.setText("编辑智能");

        ViewUtils.setOnClickListeners(this, btAdd);
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, mMyStationList, null);
        varyViewHelper.setUpText("快去添加任务吧!");
        varyViewHelper.setUpImage(R.mipmap.add_renwu);
    }


    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
            if (requestCode == REQUEST_CODE_DELAY) {
                // Builds a delay entry from seconds, showing minutes and seconds. For example, 125
                // seconds gives 125/60=2 and 125%60=5, shown as "2分5秒".
                int time = data.getIntExtra("seconds",0);
                int delayType = data.getIntExtra("type",0);
                int position = data.getIntExtra("position",0);
                SLActionsBean itemDataBean = new SLActionsBean();
                itemDataBean.setType("delayActions");
                itemDataBean.setTitle("延时");
                itemDataBean.setImage("http://api.smarthome.example/static_files/smart/delay.png");
                itemDataBean.setContent(time/60+"分"+time%60+"秒");
                SLActionsBean.DetailBean detailBean = new SLActionsBean.DetailBean();
                detailBean.setSeconds(time);
                itemDataBean.setDetail(detailBean);
                // Type 0 comes from the add popup and appends. Any other type comes from tapping
                // an existing delay and replaces the entry at the returned position.
                if(delayType==0) {
                    mStationList.add(itemDataBean);
                }else {
                    mStationList.set(position,itemDataBean);
                }
                setStationData(mStationList);
            } else if (requestCode == REQUEST_CODE_LINK) {

                // Each selected linkage is appended already enabled and invoked, with content
                // "启用". setStationData runs after every single item.
                List<SmartItemDataBean> smartItemDataBean = JsonUtils.parseJsonToList(data.getStringExtra("data"), new TypeToken<List<SmartItemDataBean>>() {
                }.getType());
                for (int i = 0; i < smartItemDataBean.size(); i++) {
                    SLActionsBean itemDataBean = new SLActionsBean();
                    SLActionsBean.DetailBean detailBean = new SLActionsBean.DetailBean();

                    detailBean.setId(smartItemDataBean.get(i).getId());
                    detailBean.setSceneUid(smartItemDataBean.get(i).getUid());
                    detailBean.setEnable(true);
                    detailBean.setInvoke(true);

                    itemDataBean.setType("linkage");
                    itemDataBean.setTitle(smartItemDataBean.get(i).getSceneName());
                    itemDataBean.setImage("http://api.smarthome.example/static_files/smart/linkage.png");
                    itemDataBean.setContent("启用");
                    itemDataBean.setDetail(detailBean);

                    mStationList.add(itemDataBean);

                    setStationData(mStationList);
                }
            } else if (requestCode == REQUEST_CODE_SCENE) {

                // Each selected scene is appended with only its id and uid in the detail; no
                // enable flag is set here.
                List<SmartItemDataBean> sceneDataBeen = JsonUtils.parseJsonToList(data.getStringExtra("data"), new TypeToken<List<SmartItemDataBean>>() {
                }.getType());
                for (int i = 0; i < sceneDataBeen.size(); i++) {
                    SLActionsBean itemDataBean = new SLActionsBean();
                    SLActionsBean.DetailBean detailBean = new SLActionsBean.DetailBean();
                    detailBean.setId(sceneDataBeen.get(i).getId());
                    detailBean.setSceneUid(sceneDataBeen.get(i).getUid());

                    itemDataBean.setType("scene");
                    itemDataBean.setTitle(sceneDataBeen.get(i).getSceneName());
                    itemDataBean.setImage("http://api.smarthome.example/static_files/smart/scene.png");
                    itemDataBean.setContent("执行");
                    itemDataBean.setDetail(detailBean);
                    mStationList.add(itemDataBean);

                    setStationData(mStationList);


                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back with no repeat count is handled specially only in drag mode; other keys and repeated
     * back presses go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during drag mode ends dragging and keeps the activity open. The right title is set
        // back to "保存".
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (ISDRAG) {
                ISDRAG = false;
                titleBar.titleRight.setText("保存");
                mAdapter.showDrag = false;
                mAdapter.notifyDataSetChanged();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives device lists posted on EventBus, on the main thread because it changes the adapter.
     * A null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventAsync(List<DeviceDateBean> deivceDateBean) {
        if (deivceDateBean!=null){
            setUpList(deivceDateBean);}
    }


    /**
     * Each device becomes a "deviceActions" entry with a prompt as content and no action
     * parameters. Saving therefore fails until the user taps the entry and picks its parameters.
     */
    private void setUpList(List<DeviceDateBean> deivceDateBean) {
        //向列表加入数据
        for (int i = 0; i < deivceDateBean.size(); i++) {
            SLActionsBean itemDataBean = new SLActionsBean();
            SLActionsBean.DetailBean detail = new SLActionsBean.DetailBean();

            detail.setId(deivceDateBean.get(i).getId());
            detail.setDevNo(deivceDateBean.get(i).getDevNo());
            detail.setCategory(deivceDateBean.get(i).getCategory());
            itemDataBean.setDetail(detail);

            itemDataBean.setType("deviceActions");
            itemDataBean.setTitle(deivceDateBean.get(i).getDevName());
            itemDataBean.setSubtitle(deivceDateBean.get(i).getRoomName());
            itemDataBean.setImage(deivceDateBean.get(i).getIcon());
            itemDataBean.setContent(UIUtils.getString(context, R.string.please_selectaction));

            mStationList.add(itemDataBean);
        }
        setStationData(mStationList);
    }


    @Override
    public void showLoading() {
        showLoaddialog();
    }
    /**
     * Dispatches presenter replies by request code. Code 128 shows a toast and finishes, code 130
     * only finishes, and code 112 carries AbilitiesData for the parameter popup.
     */
    @Override
    public void onSuccess(int requestCode, Object objectBean) {
        switch (requestCode){
            case 128:
                UIUtils.showToast("保存成功");
                finish();
                break;
            case 112:
                AbilitiesData abilitiesData = (AbilitiesData)objectBean;
                List<AbilitiesBean> list = abilitiesData.getData();
                if (list!=null) {
                    // Keeps only abilities of type 2 whose first option group has a non-null
                    // options list. The popup reads getOptions().get(0).getOptions() for every
                    // row, so this filter makes that path present.
                    List<AbilitiesBean> selectableAbilities = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAbilityType() == 2 && list.get(i).getOptions()!=null && list.get(i).getOptions().size()>0 && list.get(i).getOptions().get(0).getOptions()!=null) {
                            selectableAbilities.add(list.get(i));
                        }
                    }
                    setSelectParamterPopupWindow(selectableAbilities,clickPosition);
                }else{
                    // A reply with no ability list shows a retry toast and opens no popup.
                    UIUtils.showToast("正在初始化数据,请稍后再尝试");
                }
                break;


            case 130:
                finish();
                break;

        }
    }

    @Override
    public void onfailed(int requestCode, String mag) {

    }

    /**
     * Called by the adapter when a drag handle is touched; hands the holder to the
     * ItemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Builds the popup and looks up its views only on the first call; later calls reuse them. The
     * ability list, its adapter and the click listeners are rebuilt on every call.
     */
    @SuppressLint("SetTextI18n")
    private void setSelectParamterPopupWindow(List<AbilitiesBean> abilities, int clickPosition) {
        if(paramaterPopupWindow==null){
            paramaterPopupWindow = new CommonPopupWindow(this,R.layout.popup_select_deviceparamater);
            paramaterPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = paramaterPopupWindow.getMenuView();
            tv_cancle =(TextView) view.findViewById( R.id.tv_cancle);
            iv_close =(ImageView) view.findViewById( R.id.iv_close);
            bt_start =(TextView) view.findViewById( R.id.bt_start);
            recyclerview =(RecyclerView) view.findViewById( R.id.recyclerview);
        }

        // The popup's top text shows the title of the tapped entry.
        tv_cancle.setText(mAdapter.getItem(clickPosition).getTitle());


        // Marks options already saved on the entry. An option is selected when its ability matches
        // the saved abilityIdentity, its group matches the saved key, and its index equals the
        // saved index. A saved param with key K and index 3 selects option 3 in group K.
        List<ActionParamsBean> actionParamsBean = mStationList.get(clickPosition).getDetail().getActionParams();
        if(actionParamsBean!=null){
            for(int i=0;i<abilities.size();i++){
                if(abilities.get(i).getAbilityType()==2){
                    for(int j=0;j<actionParamsBean.size();j++){
                        if(abilities.get(i).getAbilityIdentity().equals(actionParamsBean.get(j).getAbilityIdentity())){
                            List<AbilitiesBean.OptionsBeanX> optionsBeanX = abilities.get(i).getOptions();
                            for(int k=0;k<optionsBeanX.size();k++){
                                if(optionsBeanX.get(k).getAbilityIdentity().equals(actionParamsBean.get(j).getKey())){
                                    List<OptionsBean> optionsBeans = optionsBeanX.get(k).getOptions();
                                    for(int l=0;l<optionsBeans.size();l++){
                                        if(optionsBeans.get(l).getIndex() == actionParamsBean.get(j).getIndex()){
                                            optionsBeans.get(l).setSelect(true);
                                        }
                                    }
                                    optionsBeanX.get(k).setOptions(optionsBeans);
                                }

                            }
                            abilities.get(i).setOptions(optionsBeanX);
                        }

                    }
                }
            }

        }


        // Cleared before binding, so only selected options from this opening fill the disable
        // list.
        doDisable = new ArrayList<>();
        adapteparams=new CommonRecyclerViewAdapter<AbilitiesBean>(context,abilities) {
            private GridView gridView;

            @Override
            public void convert(CommonRecyclerViewHolder holder, AbilitiesBean data, int position) {
                // A new list, but it holds the same option objects, so select flags set through it
                // also change the abilities' options. The list is written back at the end of a
                // tap.
                List<OptionsBean> options= new ArrayList<>();
                options.addAll(data.getOptions().get(0).getOptions());
                holder.setText(R.id.tv_title, data.getOptions().get(0).getAbilityName());

                // Each row's grid gets its own options adapter and click listener; this field
                // holds only the most recently bound grid.
                gridView = holder.getView(R.id.grid_view);

                LogUtils.d("optionslist=="+JsonUtils.parseBeantojson(options));
                CommonAdapter<OptionsBean> optionsAdapter = new CommonAdapter<OptionsBean>(context, options, R.layout.item_textview) {
                    @Override
                    public void convert(ViewHolder holder, OptionsBean optionsBean, int position) {
                        final TextView textview =holder.getView(R.id.textview);
                        textview.setText(optionsBean.getSpecName());

                        if(optionsBean.isSelect()){
                            textview.setTextColor(UIUtils.getColor(R.color.themcolor));
                            textview.setBackgroundResource(R.drawable.bg_linkgrammar_select);
                        }else{
                            textview.setTextColor(UIUtils.getColor(R.color.black));
                            textview.setBackgroundResource(R.drawable.bg_linkgrammar_unselect);
                        }

                        // While binding, a selected option with a disable list overwrites
                        // doDisable, so the last bound selected option decides it.
                        if(optionsBean.getDoDisable()!=null && optionsBean.isSelect()){
                            doDisable = optionsBean.getDoDisable();
                        }
                    }
                };

                gridView.setAdapter(optionsAdapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        //当前能力被已选动作禁用时不可选择
                        if(doDisable!=null && doDisable.contains(data.getAbilityIdentity())){

                            LogUtils.d("doDisable=="+"禁止了"+data.getAbilityIdentity());
                            UIUtils.showToast(UIUtils.getString(context,R.string.select_no));

                        }
                        else{
                            // Single choice within one grid: the tapped option is toggled and all
                            // others are cleared. With a selected and b unselected, tapping b
                            // gives a false and b true.
                            for(int j=0;j<options.size();j++){
                                if (position1 == j) {
                                    options.get(position1).setSelect(!options.get(position1).isSelect());
                                    // The disable list is replaced by the tapped option's list
                                    // when the tap selects it, and cleared when it deselects it.
                                    doDisable=options.get(position1).isSelect() ? options.get(position1).getDoDisable() : null;
                                    if(doDisable!=null){
                                        LogUtils.d("doDisable==" + JsonUtils.parseBeantojson(doDisable));
                                        // Clears every option, in every group, of each ability
                                        // named in the new disable list, so the abilities it
                                        // disables lose their selections.
                                        for(int i=0;i<abilities.size();i++) {
                                            if (doDisable.contains(abilities.get(i).getAbilityIdentity())) {
                                                for (int k = 0; k < abilities.get(i).getOptions().size(); k++) {
                                                    for(int l=0;l<abilities.get(i).getOptions().get(k).getOptions().size();l++){
                                                        abilities.get(i).getOptions().get(k).getOptions().get(l).setSelect(false);
                                                    }

                                                }
                                            }
                                        }
                                    }


                                } else {
                                    options.get(j).setSelect(false);
                                }
                            }

                            // Writes the options back to the first group and redraws both this
                            // grid and the whole ability list, so cleared selections in other rows
                            // show up.
                            abilities.get(position).getOptions().get(0).setOptions(options);
                            optionsAdapter.notifyDataSetChanged();
                            adapteparams.notifyDataSetChanged();
                        }


                    }
                });
            }

            @Override
            public int getLayoutViewId(int i) {
                return R.layout.item_recycle_params;
            }
        };

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapteparams);

        // Cancel and close both only dismiss the popup; the entry keeps its previous parameters.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paramaterPopupWindow.dismiss();

            }
        });       iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paramaterPopupWindow.dismiss();

            }
        });       bt_start.setOnClickListener(new View.OnClickListener() {
            // Names of the selected options, joined with ";".
            private String launchContent;

            @Override
            public void onClick(View view) {
                // The popup is dismissed first, so even when nothing is selected the toast appears
                // after it has closed.
                paramaterPopupWindow.dismiss();
                List<ActionParamsBean> actionParamsBeans=new ArrayList<>();

                for(int i=0;i<abilities.size();i++){
                    if(abilities.get(i).getOptions()!=null && abilities.get(i).getOptions().size() >0
                            && abilities.get(i).getOptions().get(0).getOptions()!=null){
                        for(int j=0;j<abilities.get(i).getOptions().get(0).getOptions().size();j++){

                            // Each selected option in a type-2 ability's first group becomes one
                            // parameter. Its key is the group identity, its value is the option's
                            // max, its type is the group's data type, and it also carries the
                            // option index and ability identity.
                            if(abilities.get(i).getAbilityType()==2 && abilities.get(i).getOptions().get(0).getOptions().get(j).isSelect()){
                                ActionParamsBean actionParamsBean = new ActionParamsBean();
                                actionParamsBean.setKey(abilities.get(i).getOptions().get(0).getAbilityIdentity());
                                actionParamsBean.setValue(abilities.get(i).getOptions().get(0).getOptions().get(j).getMax());
                                actionParamsBean.setIndex(abilities.get(i).getOptions().get(0).getOptions().get(j).getIndex());
                                actionParamsBean.setType(abilities.get(i).getOptions().get(0).getDataType());
                                actionParamsBean.setAbilityIdentity(abilities.get(i).getAbilityIdentity());
                                actionParamsBeans.add(actionParamsBean);

                                if(launchContent!=null) {
                                    // Two selected options named "A" and "B" give the content
                                    // "A;B".
                                    launchContent += ";" + abilities.get(i).getOptions().get(0).getOptions().get(j).getSpecName();
                                    }else {
                                    launchContent= abilities.get(i).getOptions().get(0).getOptions().get(j).getSpecName();
                                }
                            }
                        }

                    }
                }
                // Without any selected names, the entry shows the same prompt that new device
                // entries start with.
                if(TextUtils.isEmpty(launchContent)){
                    launchContent= UIUtils.getString(context,R.string.please_selectaction);
                }
                // With no selection the entry is left unchanged, and saving will still reject it.
                if(actionParamsBeans.size()==0){
                    UIUtils.showToast("请选择设备动作");
                    return;
                }
                // Stores the parameters and summary on the entry picked in getAdapter; the save in
                // onChildClick2 reads them from there.
                mStationList.get(clickPosition).getDetail().setActionParams(actionParamsBeans);
                mStationList.get(clickPosition).setContent(launchContent);

                setStationData(mStationList);

            }
        });
        paramaterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度

        // Shown at the bottom of the window with the background dimmed to 0.6; the dismiss
        // listener restores full opacity.
        paramaterPopupWindow.showAtLocation(btAdd, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
    }

    /**
     * Hands the list to the adapter and redraws, then picks the empty or data view from the
     * adapter's item count rather than the list size.
     */
    private void setStationData(List<SLActionsBean> mStationList) {
        mAdapter.setDataList(mStationList);
        mAdapter.notifyDataSetChanged();
        if(mAdapter.getItemCount()==0){
            varyViewHelper.showEmptyView();
        }
        else {
                varyViewHelper.showDataView();
            }
        }

    /**
     * The popup and its views are created once. The click listener is recreated on each call so it
     * captures the current clickPosition.
     */
    private void showPopupWindLink(int clickPosition) {
        if(selectLinkPopupWindow==null){
            selectLinkPopupWindow = new CommonPopupWindow(this,R.layout.popup_select_scene_link);
            selectLinkPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectLinkPopupWindow.getMenuView();
            tvCancle = view.findViewById( R.id.tv_cancle);
            tvQiyong = view.findViewById( R.id.tv_start);
            tvJinyong = view.findViewById( R.id.tv_stop);
        }
        selectLinkPopupWindow.showAtLocation(btAdd, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()){
                    case R.id.tv_cancle:
                        selectLinkPopupWindow.dismiss();
                        break;
                    case R.id.tv_start:
                        selectLinkPopupWindow.dismiss();
                        // "启用" and "禁用" set both the shown content and the enable flag, which the
                        // save copies into the SceneActionsBean.
                        mStationList.get(clickPosition).setContent("启用");
                        mStationList.get(clickPosition).getDetail().setEnable(true);
                        setStationData(mStationList);
                        break;
                    case R.id.tv_stop:
                        selectLinkPopupWindow.dismiss();
                        mStationList.get(clickPosition).setContent("禁用");
                        mStationList.get(clickPosition).getDetail().setEnable(false);
                        setStationData(mStationList);
                        break;
                }
            }
        };

        tvCancle.setOnClickListener(listener);
        tvQiyong.setOnClickListener(listener);
        tvJinyong.setOnClickListener(listener);

        selectLinkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
    }

    /**
     * Builds the task-type popup once and makes the scene entry and its divider visible. When
     * producer is "etor", the delay, linkage and device choices and their lines stay hidden for
     * every later opening.
     */
    @SuppressLint("SetTextI18n")
    private void showPopupWindRW() {
        if(selectRWPopupWindow==null){
            selectRWPopupWindow = new CommonPopupWindow(this,R.layout.popup_select_scenerenwu);
            selectRWPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            view = selectRWPopupWindow.getMenuView();
            tvCancle = view.findViewById( R.id.tv_cancle);
            tvScene =view.findViewById( R.id.tv_scene);
            View view1 = view.findViewById(R.id.view1);
            view1.setVisibility(View.VISIBLE);
            tvScene.setVisibility(View.VISIBLE);
            tvYanshi = view.findViewById( R.id.tv_yanshi);

            tvLiandong = view.findViewById( R.id.tv_liandong);
            tvShebei = view.findViewById( R.id.tv_shebei);
            View line_1 = view.findViewById(R.id.line_1);
            View line_2 = view.findViewById( R.id.line_2);
            View line_3 =view.findViewById( R.id.line_3);
            if (producer.equals("etor")) {
                tvYanshi.setVisibility(View.GONE);
                tvLiandong.setVisibility(View.GONE);
                tvShebei.setVisibility(View.GONE);
                line_1.setVisibility(View.GONE);
                line_2.setVisibility(View.GONE);
                line_3.setVisibility(View.GONE);

            }

        }
        selectRWPopupWindow.showAtLocation(btAdd, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.6f);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                switch (v.getId()){
                    case R.id.tv_cancle:
                        selectRWPopupWindow.dismiss();
                        break;
                    case R.id.tv_yanshi:
                        selectRWPopupWindow.dismiss();
                        intent = new Intent(EditorClickEventActivity.this, AddDelayActivity.class);
                        // A new delay opens with zero minutes and seconds and type 0, so its
                        // result is appended.
                        intent.putExtra("minute","00");
                        intent.putExtra("second","00");
                        intent.putExtra("type",0);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DELAY);
                        break;
                    case R.id.tv_scene:

                        selectRWPopupWindow.dismiss();
                        intent = new Intent(EditorClickEventActivity.this, MyScenesActivity.class);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_SCENE);

                        break;
                    case R.id.tv_liandong:
                        selectRWPopupWindow.dismiss();
                        intent = new Intent(EditorClickEventActivity.this, AddSelectLinkActivvity.class);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_LINK);
                        break;
                    case R.id.tv_shebei:
                        selectRWPopupWindow.dismiss();
                        // The device picker is started with type 1. onActivityResult has no branch
                        // for REQUEST_CODE_DEVICE, so device entries are added only through
                        // onMessageEventAsync.
                        intent = new Intent(EditorClickEventActivity.this, AddDoDevicesActivity.class);
                        intent.putExtra("type",1);
                        UIUtils.startActivityForResult(intent, REQUEST_CODE_DEVICE);
                        break;


                }
            }
        };

        // The listener is reassigned on every opening. tvCancle refers to the cancel view of
        // whichever popup was built last.
        tvCancle.setOnClickListener(listener);
        tvYanshi.setOnClickListener(listener);
        tvScene.setOnClickListener(listener);
        tvLiandong.setOnClickListener(listener);
        tvShebei.setOnClickListener(listener);

        selectRWPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
    }
}
