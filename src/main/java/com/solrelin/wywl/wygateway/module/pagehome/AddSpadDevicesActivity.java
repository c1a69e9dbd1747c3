/*
 * Lets the user pick one device for an entry of a list passed in as JSON, then returns the updated
 * list and the edited entry to the caller. The choice is limited to home devices of category "GAC"
 * or "ACC". initData copies the home devices, parses the "data" list and the optional "item"
 * entry, filters the devices, marks those other entries already use and builds the adapter.
 * Tapping a free row copies that device into databean; the title-bar save button sends the result
 * and finishes. onStop clears the taken marks, and onRestart sets them again from devicesBeans.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.DeviceDateBean;
import com.solrelin.wywl.wygateway.bean.PadDevparamsBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class AddSpadDevicesActivity extends BaseActivity{
    @BindView(R.id.lv_listview)
    ListView lvListview;
    private CommonAdapter<DeviceDateBean> adapter;
    /**
     * Entries of the caller's list; once initData has found the entry being edited, that entry is
     * no longer in here, and the target ids left here decide which devices show as taken.
     */
    private List<PadDevparamsBean.DevMapBean> devicesBeans=new ArrayList<>();
    private List<DeviceDateBean> allDatas=new ArrayList<>();
    /**
     * Home devices of category "GAC" or "ACC", used as the adapter's rows.
     */
    private List<DeviceDateBean> devicesBeansAll=new ArrayList<>();
    /**
     * JSON of the edited entry from the "item" extra; it is set to null once that entry is found
     * and removed from devicesBeans, so save then appends databean instead of replacing.
     */
    private String item;
    /**
     * Entry being edited or created; each row tap overwrites its category, icon, name and target
     * id.
     */
    private PadDevparamsBean.DevMapBean databean;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()){
            case R.id.title_right://save
                // Save does nothing until databean has a target id, which happens when a row was
                // tapped or the passed-in item already had one.
                if (databean!=null&&databean.getTargetId()!=null){
                    // item is still set here only if no entry in the list matched its target id in
                    // initData; in that case any entries matching databean's current target id are
                    // replaced.
                    if (!TextUtils.isEmpty(item)){
                        for (int i = 0; i < devicesBeans.size(); i++) {
                            if (devicesBeans.get(i).getTargetId().equals(databean.getTargetId())){
                                devicesBeans.set(i,databean);
                            }
                        }
                    }else {
                        // The edited or new entry goes to the end: given entries A and B with A
                        // being edited, initData leaves [B] and save returns [B, A'].
                        devicesBeans.add(databean);
                    }
                    Intent intent=new Intent();
                    // The caller gets the whole list under "json" and the edited entry alone under
                    // "item", both as JSON.
                    intent.putExtra("json",JsonUtils.parseBeantojson(devicesBeans));
                    intent.putExtra("item",JsonUtils.parseBeantojson(databean));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Copies the device references from the shared HomePageFragment.myHomeDevices, which must
        // be filled before this screen opens.
        allDatas.addAll(HomePageFragment.myHomeDevices.getData());
        String data=getIntent().getStringExtra("data");
        item=getIntent().getStringExtra("item");
        if (!TextUtils.isEmpty(data)){
            devicesBeans=JsonUtils.parseJsonToList(data,new TypeToken<List<PadDevparamsBean.DevMapBean>>(){}.getType());
        }
        if (!TextUtils.isEmpty(item)){
            databean=JsonUtils.parseJsonToBean(item,PadDevparamsBean.DevMapBean.class);
            // Removes the edited entry from devicesBeans so that the device it uses is not greyed
            // out as taken by someone else.
            for (int i = 0; i < devicesBeans.size(); i++) {
                if (devicesBeans.get(i).getTargetId().equals(databean.getTargetId())){
                    devicesBeans.remove(i);
                    item=null;
                }
            }
        }else {
            // A new, empty entry when no item was passed in.
            databean=new PadDevparamsBean.DevMapBean();
        }
        resetData();
        initAdapter();
    }
    private void resetData() {
        for (int i = 0; i < allDatas.size(); i++) {
            if (allDatas.get(i).getCategory().equals("GAC")||allDatas.get(i).getCategory().equals("ACC")) {
                devicesBeansAll.add(allDatas.get(i));
            }
        }
        markTakenDevices();
    }

    /**
     * Marks each listed device whose number equals the target id of some entry in devicesBeans;
     * for example, an entry with target id "5" greys out the row of device number "5". This method
     * only sets marks, and onStop clears them.
     */
    private void markTakenDevices() {
        for (int i = 0; i < devicesBeansAll.size(); i++) {
            for (int j = 0; j < devicesBeans.size(); j++) {
                if (devicesBeans.get(j).getTargetId().equals(devicesBeansAll.get(i).getDevNo())){
                    devicesBeansAll.get(i).setSelect(true);
                }
            }
        }
    }
    private void initAdapter() {
        adapter=new CommonAdapter<DeviceDateBean>(this,devicesBeansAll,R.layout.item_adddevice) {
            private ImageView ivImage,ivSelect;
            private LinearLayout ltParent;
            @Override
            public void convert(ViewHolder holder, DeviceDateBean data, int position) {
                ltParent=holder.getView(R.id.lt_parent);
                ivImage=holder.getView(R.id.iv_image);
                ivSelect=holder.getView(R.id.iv_select);
                holder.setText(R.id.tv_name,data.getDevName());
                holder.setText(R.id.tv_num,data.getRoomName());
                GlideImgManager.loadImage(AddSpadDevicesActivity.this,data.getIcon(),ivImage);
                // Taken devices get a grey background and free ones white.
                if (data.isSelect()){
                    ltParent.setBackgroundColor(UIUtils.getColor(R.color.color_e5e5e5));
                }else {
                    ltParent.setBackgroundColor(UIUtils.getColor(R.color.white));
                }
                // The check icon shows on the row whose device number equals databean's target id,
                // which is the current choice.
                if (databean!=null&&data.getDevNo().equals(databean.getTargetId())){
                    ivSelect.setVisibility(View.VISIBLE);
                    ivSelect.setImageResource(R.mipmap.home_my_current);
                }else {
                    ivSelect.setVisibility(View.INVISIBLE);
                }
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows taken by other entries can't be picked; a toast asks for another device
                // instead.
                if (devicesBeansAll.get(i).isSelect()){
                    UIUtils.showToast(UIUtils.getString(AddSpadDevicesActivity.this,R.string.please_selectdeviceno));
                }else{
                    DeviceDateBean bean= devicesBeansAll.get(i);
                    databean.setCategory(bean.getCategory());
                    databean.setIcon(bean.getIcon());
                    databean.setName(bean.getDevName());
                    databean.setTargetId(bean.getDevNo());
                    // Redraws the list so the check icon moves to the newly chosen row.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected void initView() {
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(this,R.string.save));
        titleBar.titleMiddle.setText(UIUtils.getString(this,R.string.add_devices));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The marks sit on objects shared with HomePageFragment.myHomeDevices, so they are cleared
        // when this screen stops and not left set for other screens.
        for (int i = 0; i < devicesBeansAll.size(); i++) {
            devicesBeansAll.get(i).setSelect(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the marks again on return and redraws the list if the adapter exists.
        markTakenDevices();
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
