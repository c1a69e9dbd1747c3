/*
 * Shows and edits one shortcut-key entry passed in as JSON in the "data" extra, and shows one row
 * for the device that entry is bound to. Tapping the name or image opens another screen for a
 * result. Each accepted change updates databean and the view, then resetDevice sends the whole
 * record through the presenter. The complete button, for writable entries, asks for confirmation
 * and then deletes the entry. Presenter successes post sticky EventBus events, and leaving the
 * screen hands the edited bean, or a delete flag, back to the caller.
 */
package com.solrelin.wywl.wygateway.module.mesh.light.shortcut;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.DeleteDeviceDateBean;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.mesh.manager.MeshWebData;
import com.solrelin.wywl.wygateway.module.pagehome.EditorRoomNameActivity;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShortCutKeySettingActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter>implements HomeDataContract.View {
    private Context context;
    /**
     * Request codes tell onActivityResult which child screen answered: the icon picker or the name
     * editor.
     */
    private static final int REQUEST_CODE_DEVICE = 0X01;
    private static final int REQUEST_CODE_NAME = 0X02;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lt_name)
    LinearLayout ltName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.lt_location)
    LinearLayout ltLocation;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.lt_image)
    LinearLayout ltImage;
    @BindView(R.id.tv_bedevice)
    TextView tvBedevice;
    @BindView(R.id.rlv_device)
    RecyclerView rlvDevice;
    @BindView(R.id.bt_complete)
    Button btComplete;
    private CommonRecyclerViewAdapter<String> deviceAdapter;
    /**
     * The device the key is bound to, looked up in the mesh cache by puid; the list row stays
     * blank while this is null.
     */
    private DeviceDateBean deviceDateBean;
    /**
     * The shortcut entry being edited; every edit, the update payload, the delete request and the
     * result returned on back all read from this one object.
     */
    private DeviceDateBean databean;
    /**
     * Holds a single empty placeholder so the adapter draws exactly one row; that row's content
     * comes from deviceDateBean, not from the list item.
     */
    private List<String> mDatas = new ArrayList<>();
    private SignDialog signDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shortcut_key_setting;
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initData() {
        context=this;
        databean= JsonUtils.parseJsonToBean(getIntent().getStringExtra("data"),DeviceDateBean.class);
        // The adapter is set up before the null check, so the list exists even when no usable
        // "data" extra arrived.
        initAdapter();
        if (databean!=null){
            // Category codes LNLNK1, LNLNK2 and LNLNK3 map to the left, middle and right key
            // labels; any other category keeps the layout's default text.
            if (databean.getCategory().equals("LNLNK1")){
                tvLocation.setText("左键");
            }else if (databean.getCategory().equals("LNLNK2")){
                tvLocation.setText("中键");
            }else if (databean.getCategory().equals("LNLNK3")){
                tvLocation.setText("右键");
            }
            tvName.setText(databean.getDevName());
            GlideImgManager.loadImage(context,databean.getIcon(),ivImage);
            // convert reads this field when the row is bound at layout time, so assigning it after
            // setAdapter still fills the row.
            deviceDateBean=MeshWebData.getInstance().getSingleDevice(databean.getPuid());
        }
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("设置");
        ViewUtils.setOnClickListeners(this,ltName,ltLocation,ltImage,btComplete);
        titleBar.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Returns the possibly edited entry as JSON under "data" with RESULT_OK, so the caller sees
     * name or icon changes without fetching them again.
     */
    private void back(){
        Intent intent=new Intent();
        intent.putExtra("data",JsonUtils.parseBeantojson(databean));
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        Intent intent;
        switch (view.getId()){
            case R.id.lt_name :
                intent=new Intent();
                intent.setClass(context, EditorRoomNameActivity.class);
                intent.putExtra("name",databean.getDevName());
                intent.putExtra("key",3);
                UIUtils.startActivityForResult(intent,REQUEST_CODE_NAME);
                break;
            case R.id.lt_image:
                intent=new Intent(context,SelectLightDeviceActivity.class);
                // Sends the bound device's own icon as the default and the entry's current icon as
                // the selection.
                intent.putExtra("defaulticon",deviceDateBean.getIcon());
                intent.putExtra("icon",databean.getIcon());
                UIUtils.startActivityForResult(intent,REQUEST_CODE_DEVICE);
                break;
            case R.id.bt_complete:
                deleteDevice();
                break;
        }
    }
    private void deleteDevice(){
        // Only entries whose canWrite is exactly "yes" can be deleted; for any other value the
        // button does nothing and shows nothing.
        if (!"yes".equals(databean.getCanWrite())){
            return;
        }
        signDialog=new SignDialog.Builder(this)
                .setTitleText(UIUtils.getString(context,R.string.string_alarm))
                .setContentText(UIUtils.getString(context,R.string.confirm_deletedevicekey))
                .setLeftOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                    }
                })
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signDialog.dismiss();
                        // The id goes out as a string; success comes back through onSuccess with
                        // code 15.
                        myPresenter.deleteDevice(""+databean.getId());
                    }
                })
                .create();
        signDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen returns a result other than RESULT_OK and changes nothing.
        if (RESULT_OK==resultCode){
            switch (requestCode){
                case REQUEST_CODE_DEVICE:
                    String icon=data.getStringExtra("icon");
                    databean.setIcon(icon);
                    GlideImgManager.loadImage(context,icon,ivImage);
                    break;
                case REQUEST_CODE_NAME:
                    String name=data.getStringExtra("name");
                    databean.setDevName(name);
                    tvName.setText(name);
                    break;
                // An unknown request code returns before resetDevice, so it sends no update.
                default:
                    return;
            }
            // Runs once for each accepted change and sends the full record, not only the changed
            // field.
            resetDevice();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back() sets the result and finishes before the event also reaches the superclass.
        if (KeyEvent.KEYCODE_BACK==keyCode){
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetDevice(){
        // Builds the update payload from databean. Fields joined with "" become strings, so a null
        // roomName or icon is sent as the text "null". devTag, devNo and devName are put in
        // unchanged.
        Map<String,Object> map=new HashMap<>();
        map.put("devTag",databean.getDevTag());
        map.put("devNo",databean.getDevNo());
        map.put("id",""+databean.getId());
        map.put("devName",databean.getDevName());
        map.put("roomId",""+databean.getRoomId());
        map.put("roomName",""+databean.getRoomName());
        map.put("icon",""+databean.getIcon());
        map.put("homeId",""+databean.getHomeId());
        myPresenter.resetDevice(JsonUtils.parseBeantojson(map));
    }
    private void initAdapter(){
        mDatas.add("");
        deviceAdapter = new CommonRecyclerViewAdapter<String>(context,mDatas) {
            @Override
            public int getLayoutViewId(int position) {
                return R.layout.item_shortcut_keydevice;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String data,int position) {
                if (deviceDateBean==null){
                    return;
                }
                holder.setText(R.id.tv_device_name,deviceDateBean.getDevName());
                holder.setText(R.id.tv_device_tag,deviceDateBean.getRoomName());
                // Joins the key label and the device number, e.g. label 右键 and devNo "A1" give
                // "右键|A1". The label is read when the row is bound, so it reflects whatever
                // initData set.
                holder.setText(R.id.tv_device_mac,tvLocation.getText().toString()+"|"+deviceDateBean.getDevNo());
                holder.setImage(R.id.iv_device_icon,deviceDateBean.getIcon());
            }

        };
        LinearLayoutManager manager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        rlvDevice.setLayoutManager(manager);
        // The divider spacing of 8dp is converted to pixels for the current screen density.
        rlvDevice.addItemDecoration(new DividerItemDecoration(context,1,UIUtils.dip2px(8)));
        rlvDevice.setAdapter(deviceAdapter);
    }

    @Override
    public void onSuccess(int what, Object obj) {
        switch (what){
            // Code 22 follows a resetDevice update. The JSON round trip posts a separate copy of
            // databean, so later local edits don't alter the posted event. Sticky posting lets
            // subscribers that register later still receive it.
            case 22:
                UIUtils.showToast(UIUtils.getString(context,R.string.editorsuccess));
                DeviceDateBean bean=JsonUtils.parseJsonToBean(JsonUtils.parseBeantojson(databean),DeviceDateBean.class);
                EventBus.getDefault().postSticky(bean);
                break;
            // Code 15 follows deleteDevice. The sticky event carries only the category, device
            // number and id, and the caller gets "delete"=true instead of the bean.
            case 15:
                UIUtils.showToast(UIUtils.getString(context,R.string.string_deletecomplete));
                DeleteDeviceDateBean deleteDeviceDateBean=new DeleteDeviceDateBean();
                deleteDeviceDateBean.setCategory(databean.getCategory());
                deleteDeviceDateBean.setDevNo(databean.getDevNo());
                deleteDeviceDateBean.setId(databean.getId());
                EventBus.getDefault().postSticky(deleteDeviceDateBean);
                Intent intent=new Intent();
                intent.putExtra("delete",true);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onfailed(int what, String msg) {
        // Every failure only shows the message; databean keeps its local edits even when the
        // server update failed.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }
}
