/*
 * Shows a list of parameter titles built from mesh data groups passed in by the caller, and sends
 * each tap either to a dedicated screen for three named groups or to an editor for one item.
 * createIntent stores the group list as JSON under "data", next to category, devno and the two
 * template strings. initView reads them back and then builds the list. initItem flattens the
 * groups into titles, getItem maps a tapped title back to its item by name, and onActivityResult
 * puts the edited item returned by the editor into mData in place. mData is the state these three
 * methods share, and since every lookup is by name, a duplicate name always resolves to its first
 * match.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.HttpMeshDataBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DataSettingActivity extends BaseActivity {


    /**
     * Tags the launch of DataSetActivity; onActivityResult ignores any result that does not carry
     * this code.
     */
    private static final int REQUEST_CODE = 1024;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    private CommonAdapter<String> adapter;
    /**
     * Groups parsed from the "data" extra; getItem searches it and onActivityResult writes edited
     * items back into it.
     */
    private List<HttpMeshDataBean.DataBean> mData;
    private String category;
    private String devno;
    private String payloadTemplate; // 消息模板
    private String topicTemplate;  // 主题模板


    /**
     * 传递设备参数
     *
     * @param context
     * @param category
     */
    public static Intent createIntent(Context context, String category, String devno, String payloadTemplate, String topicTemplate, List<HttpMeshDataBean.DataBean> data) {
        // The list travels as a JSON string under "data"; initView parses it with a TypeToken of
        // the same element type, so the key and the type must stay in step.
        Intent intent = new Intent(context, DataSettingActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("devno", devno);
        intent.putExtra("payloadTemplate", payloadTemplate);
        intent.putExtra("topicTemplate", topicTemplate);
        intent.putExtra("data", JsonUtils.parseBeantojson(data));
        return intent;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_data_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        try {
            // Every extra is read inside the try; if parsing throws, a toast is shown and the
            // screen finishes, and the return keeps the adapter from being built on partial state.
            Intent mintent = getIntent();
            LogUtils.d("data setting :" + mintent.getStringExtra("data"));
            mData = JsonUtils.parseJsonToList(mintent.getStringExtra("data"), new TypeToken<List<HttpMeshDataBean.DataBean>>() {
            }.getType());
            category = mintent.getStringExtra("category");
            devno = mintent.getStringExtra("devno");
            payloadTemplate = mintent.getStringExtra("payloadTemplate");
            topicTemplate = mintent.getStringExtra("topicTemplate");
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast("数据异常，无法设置参数");
            finish();
            return;
        }
        titleBar.titleMiddle.setText("参数设置");
        // The rows are the titles from initItem, so a row position maps to a title and not to an
        // index in mData.
        adapter = new CommonAdapter<String>(this, initItem(mData), R.layout.item_parameter) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_title, s);
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            // Titles come only from initItem. "恶性负载", "漏电自检" and "打火检测" are group names and go
            // to their own screens here.
            switch (adapter.getItem(position)) {
                case "恶性负载":
                    intent = new Intent(this, MalignantloadActivity.class);
                    intent.putExtra("category", category);
                    intent.putExtra("devno", devno);
                    UIUtils.startActivity(intent);
                    break;
                case "漏电自检":
                    intent = new Intent(this, LeakageElectActivity.class);
                    intent.putExtra("category", category);
                    intent.putExtra("devno", devno);
                    // Only this branch forwards the payload and topic templates; the other two
                    // group screens get category and devno only.
                    intent.putExtra("payloadTemplate", payloadTemplate);
                    intent.putExtra("topicTemplate", topicTemplate);
                    UIUtils.startActivity(intent);
                    break;
                case "打火检测":
                    intent = new Intent(this, FireCheckActivity.class);
                    intent.putExtra("category", category);
                    intent.putExtra("devno", devno);
                    intent.putExtra("devno", devno);
                    UIUtils.startActivity(intent);
                    break;
                default:
                    // Any other title is an item name and is looked up in mData by that name; null
                    // means no item carries the name, so a toast is shown instead of opening the
                    // editor.
                    HttpMeshDataBean.DataBean.ItemsBeanX item = getItem(adapter.getItem(position));
                    if (item == null) {
                        UIUtils.showToast("数据异常，无法设置");
                        return;
                    }
                    // Started for a result so that the edited item comes back through
                    // onActivityResult with REQUEST_CODE.
                    startActivityForResult(DataSetActivity.createIntent(DataSettingActivity.this, category, devno, item), REQUEST_CODE);
                    break;
            }
        });
    }

    /**
     * A "漏电自检", "恶性负载" or "打火检测" group adds its own name once. Each other listed group adds its
     * children's names in order. Null groups, empty names and other names add nothing. For example,
     * [漏电自检, 电压 with 2 items, other] gives 3 titles.
     */
    private List<String> initItem(List<HttpMeshDataBean.DataBean> data) {

        List<String> titlelist = new ArrayList<>();
        String name;
        try {
            // A null list gives size 0, so the loop is skipped and an empty title list is
            // returned.
            int size = data == null ? 0 : data.size();
            for (int i = 0; i < size; i++) {
                HttpMeshDataBean.DataBean dataBean = data.get(i);
                if (dataBean == null) {
                    continue;
                }
                if (TextUtils.isEmpty(dataBean.getName())) {
                    continue;
                }
                switch (dataBean.getName()) {
                    case "漏电自检":
                    case "恶性负载":
                    case "打火检测":
                        titlelist.add(dataBean.getName());
                        break;

                    case "电压":
                    case "电量":
                    case "功率":
                    case "漏电流":
                    case "温度":
                    case "电流":
                        List<HttpMeshDataBean.DataBean.ItemsBeanX> items = dataBean.getItems();
                        if (items != null && !items.isEmpty()) {
                            for (int w = 0; w < items.size(); w++) {
                                HttpMeshDataBean.DataBean.ItemsBeanX itemsBeanX = items.get(w);
                                // The child name is added as is, with no empty check, so the title
                                // list can hold whatever name the item has.
                                name = itemsBeanX.getName();
                                titlelist.add(name);
                            }
                        }
                        break;
                }

            }
        } catch (Exception e) {
            // Any exception ends the walk, and the titles gathered before it are still returned.
            e.printStackTrace();
        }
        return titlelist;
    }

    /**
     * 根据name查询 item
     *
     * @param name
     * @return
     */
    private HttpMeshDataBean.DataBean.ItemsBeanX getItem(String name) {
        // Walks every group in list order, the three named groups included, and returns the first
        // child whose name equals the argument. For example, if groups 电压 and 电流 both hold a child
        // named "A", tapping "A" always opens the one under 电压. Objects.equals also lets a null
        // name match a child whose name is null.
        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                HttpMeshDataBean.DataBean dataBean = mData.get(i);
                if (dataBean == null) {
                    continue;
                }

                List<HttpMeshDataBean.DataBean.ItemsBeanX> items = dataBean.getItems();
                if (items == null || items.isEmpty()) {
                    continue;
                }

                int size1 = items.size();
                for (int j = 0; j < size1; j++) {
                    HttpMeshDataBean.DataBean.ItemsBeanX itemsBeanX = items.get(j);
                    if (itemsBeanX != null && Objects.equals(name, itemsBeanX.getName())) {
                        return itemsBeanX;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The editor returns the item as JSON under "data"; it is matched back to mData by
            // name, not by position.
            HttpMeshDataBean.DataBean.ItemsBeanX result = JsonUtils.parseJsonToBean(data.getStringExtra("data"), HttpMeshDataBean.DataBean.ItemsBeanX.class);

            if (mData != null && !mData.isEmpty()) {
                int size = mData.size();
                for (int i = 0; i < size; i++) {
                    HttpMeshDataBean.DataBean dataBean = mData.get(i);
                    if (dataBean == null) {
                        continue;
                    }

                    List<HttpMeshDataBean.DataBean.ItemsBeanX> items = dataBean.getItems();
                    if (items == null || items.isEmpty()) {
                        continue;
                    }

                    int size1 = items.size();
                    for (int j = 0; j < size1; j++) {
                        HttpMeshDataBean.DataBean.ItemsBeanX itemsBeanX = items.get(j);
                        if (itemsBeanX != null && Objects.equals(result.getName(), itemsBeanX.getName())) {
                            // Replaces every element equal to the matched child in that group's
                            // list with the returned item, and the return stops the search after
                            // the first group that matched, so other groups with the same name are
                            // left unchanged.
                            Collections.replaceAll(items, itemsBeanX, result);
                            return;
                        }
                    }
                }
            }
        }
    }
}
