/*
 * Lets the user pick how often something runs: once, every day, workdays or custom, and returns
 * the choice to the calling activity. initData reads the current choice and week selection from
 * the intent and builds a four-row list where a tap selects one row. The confirm button either
 * returns the chosen title or, when custom was chosen, swaps the same list to seven weekday rows
 * that toggle on tap; a second confirm then returns the selected days as JSON. clickPosition, TYPE
 * and mDatas are shared by the click listener and the confirm handler, and their values decide
 * which step comes next.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.SelectTimeBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DoNumberActivity extends BaseActivity {
    /**
     * Backing list for the adapter. It is cleared and refilled in place, so the adapter keeps
     * pointing at the same list object.
     */
    private List<SelectTimeBean> mDatas = new ArrayList<>();
    private CommonAdapter<SelectTimeBean> adapter;
    private String typename;
    /**
     * Index of the last row picked in single-select mode. It starts at 0, the first row.
     */
    public int clickPosition;
    /**
     * Changed only when confirm is pressed, so the first four-row list is always single-select.
     */
    private int TYPE = 0;//0 是单选，1是多选
    /**
     * Weekday titles from the caller, matched by substring against each weekday row.
     */
    private String weeks;
    private Context context;

    @BindView(R.id.lv_listview)
    ListView listView;

    private void initAdapter() {
        // Rows are rebuilt from scratch, with the first row selected by default.
        mDatas.clear();
        mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.do_once), true));
        mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.do_everyday), false));
        mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.do_workday), false));
        mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.do_custom), false));
        // When the caller passes a name, the row whose title equals it becomes selected and the
        // others are cleared. With no match, clickPosition keeps its current value.
        if (!TextUtils.isEmpty(typename)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getTitle().equals(typename)) {
                    mDatas.get(i).setSelect(true);
                    clickPosition = i;
                } else {
                    mDatas.get(i).setSelect(false);
                }
            }
        }
        // Each row shows its title and a selected or unselected icon according to the bean's flag.
        adapter = new CommonAdapter<SelectTimeBean>(this, mDatas, R.layout.item_time_custom) {
            private ImageView ivSelect;

            @Override
            public void convert(ViewHolder holder, SelectTimeBean item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                ivSelect = (ImageView) holder.getView(R.id.iv_select);
                if (item.isSelect()) {
                    ivSelect.setImageResource(R.mipmap.home_my_current);
                } else {
                    ivSelect.setImageResource(R.mipmap.home_my_currentunselect);
                }

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Single-select: the tapped row becomes the only selected row and its index is
                // remembered. For example, tapping row 3 (custom) sets clickPosition to 3.
                if (TYPE == 0) {
                    clickPosition = pos;
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (i == pos) {
                            mDatas.get(pos).setSelect(true);

                        } else {
                            mDatas.get(i).setSelect(false);
                        }

                    }
                } else {
                    // Multi-select, used for the weekday list: the tapped day flips its own flag
                    // and the other rows keep theirs.
                    mDatas.get(pos).setSelect(!(mDatas.get(pos).isSelect()));
                }


                // Needed so convert runs again and the icons match the changed flags.
                adapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        // Confirm handles three cases, decided by the list size and clickPosition.
        if (v.getId() == R.id.title_right) {
            //执行次数确定，传值
            if (clickPosition == 3) {
                // Row 3 is the custom row, so picking it leads to the weekday step instead of
                // returning.
                TYPE = 1;
            } else {
                TYPE = 0;
            }
            // Seven rows means the weekday list is already showing. The four-row list never
            // reaches this branch.
            if (adapter.getCount() == 7) {//已显示自定义的星期列表，返回所选的星期
                List<SelectTimeBean> beanList = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        beanList.add(mDatas.get(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", UIUtils.getString(context, R.string.do_custom));
                // Only the selected weekday beans are serialized; with none selected, the list
                // passed is empty.
                intent.putExtra("data", JsonUtils.parseBeantojson(beanList));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (TYPE == 0) {
                    Intent intent = new Intent();
                    // Returns the title of the picked row, for example the every-day title when
                    // clickPosition is 1.
                    intent.putExtra("name", mDatas.get(clickPosition).getTitle());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //点击了自定义的执行周

                    mDatas.clear();
                    // Reuses the same list and adapter, so the size becomes seven and the next
                    // confirm takes the weekday branch.
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Mon), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Tue), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Wed), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Thu), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Fri), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Sat), false));
                    mDatas.add(new SelectTimeBean(UIUtils.getString(context, R.string.Sun), false));
                    // A day is preselected when its title appears anywhere in weeks. For example,
                    // a weeks value holding the Monday and Friday titles marks those two rows.
                    if (!TextUtils.isEmpty(weeks)) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (weeks.contains(mDatas.get(i).getTitle())) {
                                mDatas.get(i).setSelect(true);

                            }

                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Both extras may be absent. In that case initAdapter keeps the first row selected, and
        // the weekday list later starts with no day selected.
        typename = getIntent().getStringExtra("name");
        weeks = getIntent().getStringExtra("weeks");
        // initAdapter reads context and listView, so it depends on initView having set context and
        // on the list view already being bound.
        initAdapter();
    }

    @Override
    protected void initView() {
        // Stored for the string lookups in initAdapter and the confirm handler.
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.numberofexecutions));
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.confirm));
        titleBar.titleRight.setVisibility(View.VISIBLE);

    }

}
