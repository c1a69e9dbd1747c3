/*
 * Lists the options of one condition row and returns that row with its selectindex updated.
 * initData reads the row position and the row JSON from the intent, then initAdapter shows the
 * options and marks the one whose index equals selectindex. Tapping an option selects it, or
 * clears it to -1 if it was already selected, and returns the row at once. The title-bar save
 * action returns the row with the current selectindex. Both paths send the "position" and "data"
 * extras back with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.OutconditionBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

public class OutconditionSelectActivity extends BaseActivity {


    @BindView(R.id.lv_listview)
    ListView lvListview;

    private String jsonout;
    private CommonAdapter<OutconditionBean.DataBean.OptionsBean> adapter;
    /**
     * Index of the chosen option, or -1 for none. It starts from the incoming row's value.
     */
    private int selectindex;
    private OutconditionBean.DataBean databean;
    /**
     * Row position, echoed back unchanged so the caller can replace the row at the same index. It
     * is -1 if the extra is missing.
     */
    private int POSITION;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            // Saving without tapping an option returns the row with its selectindex as it stood on
            // entry.
            databean.setSelectindex(selectindex);
            Intent intent = new Intent();
            intent.putExtra("position", POSITION);
            intent.putExtra("data", JsonUtils.parseBeantojson(databean));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        POSITION = getIntent().getIntExtra("position", -1);
        jsonout = getIntent().getStringExtra("data");
        // The intent must carry the row JSON, because initAdapter reads databean's options.
        if (!TextUtils.isEmpty(jsonout)) {
            databean = JsonUtils.parseJsonToBean(jsonout, OutconditionBean.DataBean.class);
            selectindex = databean.getSelectindex();
            titleBar.titleMiddle.setText(databean.getAbilityName());
        }

        initAdapter();
    }

    private void initAdapter() {

        adapter = new CommonAdapter<OutconditionBean.DataBean.OptionsBean>(this, databean.getOptions(),
                R.layout.item_select_outside) {
            @Override
            public void convert(ViewHolder holder, OutconditionBean.DataBean.OptionsBean data, int p) {
                holder.setText(R.id.tv_title, data.getSpecName());
                // Only the option matching selectindex gets the check image. Passing 0 clears the
                // image on the other rows.
                holder.setImageResource(R.id.iv_select, selectindex == data.getIndex() ? R.mipmap.home_my_current : 0);

            }
        };
        lvListview.setAdapter(adapter);

        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works as a toggle. With selectindex 2, tapping option 2 gives -1 and tapping
                // option 1 gives 1.
                if (selectindex != adapter.getItem(position).getIndex()) {
                    selectindex = adapter.getItem(position).getIndex();
                } else {
                    selectindex = -1;
                }
                // The row goes back as soon as an option is tapped, without pressing save.
                databean.setSelectindex(selectindex);
                Intent intent = new Intent();
                intent.putExtra("position", POSITION);
                intent.putExtra("data", JsonUtils.parseBeantojson(databean));
                setResult(RESULT_OK, intent);
                finish();

                adapter.notifyDataSetChanged();
            }
        });
        // 重新计算listview高度
        int totalHeight = 0;
        // Sizes the list to the sum of the measured row heights plus the dividers between rows, so
        // it is tall enough to show every option at once.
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
