/*
 * Shows the members of the current home in a list, each with a role label and, for non-admin rows,
 * a validity text and a next arrow, and opens a settings screen for a tapped member. The list
 * starts from a JSON member array passed in the "data" extra. It is later refreshed from the
 * presenter's home data, which is requested on each resume and delivered to onSuccess. A tap
 * stores the row's position in removeposition, and the result returned under REQUEST_CODE either
 * removes that row or renames it, so that field is state shared between the click listener and
 * onActivityResult.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.MyHomeBean;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.AuthorizationContract;
import com.solrelin.wywl.wygateway.mvp.presenter.AuthorizationPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.TimeUtil;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PeoplemanageActivity extends BaseMVPActivity<AuthorizationContract.View, AuthorizationPresenter> implements AuthorizationContract.View {

    /**
     * Pairs the member settings launch with its result in onActivityResult.
     */
    public static final int REQUEST_CODE = 110;
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.tv_myname)
    TextView tvMyname;
    @BindView(R.id.tv_myyaoqing)
    TextView tvMyyaoqing;

    private CommonAdapter<MyHomeBean.DataBean.MembersBean> adapter;
    private List<MyHomeBean.DataBean.MembersBean> mDatas = new ArrayList<>();
    /**
     * Position of the last tapped row; read when the settings result returns to pick the row to
     * remove or rename.
     */
    private int removeposition;

    private void initAdapter() {
        adapter = new CommonAdapter<MyHomeBean.DataBean.MembersBean>(this, mDatas, R.layout.item_peoplemanage) {
            @Override
            public void convert(ViewHolder holder, MyHomeBean.DataBean.MembersBean itemData, int position) {
                // The views are fetched again on every bind and kept in the adapter's own fields,
                // which serve only as locals for the current convert call.
                tvLable = holder.getView(R.id.tv_lable);
                ivNext = holder.getView(R.id.iv_next);
                tvPeopleTime = holder.getView(R.id.tv_peopletime);
                // Only the role strings admin, manager and member set anything; a row with any
                // other role keeps whatever its views already show.
                switch (itemData.getUserRole()) {
                    case "admin":
                        //0 超级管理员  1 普通管理员  2  普通成员
                        tvLable.setText("超级管理员");
                        tvLable.setBackgroundResource(R.drawable.button_origin);
                        // Admin rows hide both the arrow and the validity text; the other branches
                        // set that text visible again explicitly.
                        ivNext.setVisibility(View.GONE);
                        holder.getView(R.id.tv_peopletime).setVisibility(View.GONE);
                        holder.setText(R.id.tv_commompeople, itemData.getUserPhone() + "\t\t" + itemData.getUserName());
                        break;
                    case "manager":
                        tvLable.setText("管理员");
                        tvLable.setBackgroundResource(R.drawable.button_themcolor);
                        ivNext.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_commompeople, itemData.getUserPhone() + "\t\t" + itemData.getUserName());
                        // TextUtils.isEmpty treats both null and an empty string as a membership
                        // with no end date.
                        if (TextUtils.isEmpty(itemData.getEffectiveTime())) {
                            tvPeopleTime.setVisibility(View.VISIBLE);
                            tvPeopleTime.setTextColor(getResources().getColor(R.color.text_gray9));
                            tvPeopleTime.setText("永久有效");
                        } else {
                            tvPeopleTime.setVisibility(View.VISIBLE);
                            // Both times are converted by TimeUtil.getloneTime and compared as
                            // numbers: if the effective time gives 1000 and now gives 2000, then
                            // 1000 < 2000 and the row shows the expired text in the red color;
                            // equal values count as not expired.
                            if (TimeUtil.getloneTime(itemData.getEffectiveTime()) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                                tvPeopleTime.setTextColor(getResources().getColor(R.color.color_ff0101));
                                tvPeopleTime.setText("已过期");
                            } else {
                                // A future effective time is shown as-is, followed by a space and
                                // the expiry suffix, in gray.
                                tvPeopleTime.setText(itemData.getEffectiveTime() + " " + "到期");
                                tvPeopleTime.setTextColor(getResources().getColor(R.color.text_gray9));
                            }
                        }
                        break;
                    case "member":
                        // Member rows follow the same validity rules as manager rows and differ
                        // only in label text and background.
                        tvLable.setText("普通成员");
                        tvLable.setBackgroundResource(R.drawable.button_bluecolor);
                        ivNext.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_commompeople, itemData.getUserPhone() + "\t\t" + itemData.getUserName());
                        if (TextUtils.isEmpty(itemData.getEffectiveTime())) {
                            tvPeopleTime.setVisibility(View.VISIBLE);
                            tvPeopleTime.setTextColor(getResources().getColor(R.color.text_gray9));
                            tvPeopleTime.setText("永久有效");
                        } else {
                            tvPeopleTime.setVisibility(View.VISIBLE);
                            if (TimeUtil.getloneTime(itemData.getEffectiveTime()) < TimeUtil.getloneTime(TimeUtil.getcurrentTime2())) {
                                tvPeopleTime.setTextColor(getResources().getColor(R.color.color_ff0101));
                                tvPeopleTime.setText("已过期");
                            } else {
                                tvPeopleTime.setText(itemData.getEffectiveTime() + " " + "到期");
                                tvPeopleTime.setTextColor(getResources().getColor(R.color.text_gray9));
                            }
                        }

                        break;


                }


            }

            TextView tvLable;
            ImageView ivNext;
            TextView tvPeopleTime;


        };
        // The adapter is built over whatever list mDatas references when initAdapter runs.
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the self check, so even a tap that launches nothing overwrites the
                // stored position.
                removeposition = position;
                Intent intent1 = new Intent(PeoplemanageActivity.this, PeopleSettingActivity.class);
                // The stored user id is compared as a string with the member's id, so tapping
                // one's own row opens nothing; other members are sent to the settings screen as
                // JSON in the "data" extra.
                if (!SPutils.get("userid").equals("" + adapter.getItem(position).getUserId())) {
                    intent1.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                    UIUtils.startActivityForResult(intent1, REQUEST_CODE);
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_peoplemanage;
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        // Stays null for any id not listed, so other clicks start no screen.
        Class cls = null;
        switch (view.getId()) {
            case R.id.title_image_right:
                cls = AddPersonActivity.class;
                break;
            case R.id.tv_myyaoqing:
                cls = MyInvitationPeopelActivity.class;
                break;
        }
        if (cls != null) {
            UIUtils.startActivity(cls);
        }
    }


    @Override
    public void hideLoading() {

    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    public AuthorizationPresenter initPresenter() {
        return new AuthorizationPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.string_peoplewithlimit));
        titleBar.titleImageRight.setImageResource(R.mipmap.icon_add_black);
        titleBar.titleImageRight.setVisibility(View.VISIBLE);
        String datas = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(datas)) {
            // The list is replaced only when the extra holds text; otherwise it stays the initial
            // empty list until home data arrives.
            mDatas = JsonUtils.parseJsonToList(datas, new TypeToken<List<MyHomeBean.DataBean.MembersBean>>() {
            }.getType());
        }
        ViewUtils.setOnClickListeners(this, tvMyyaoqing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // A missing type extra reads as 0 and so removes the row just like an explicit 0; any
            // value other than 0 or 1 changes nothing.
            if (data.getIntExtra("type", 0) == 0) {
                adapter.removeListViewForOne(removeposition);
            } else if (data.getIntExtra("type", 0) == 1) {
                String name = data.getStringExtra("name");
                // The name is written into mDatas and then the adapter is notified, so the list
                // redraws with the new name.
                mDatas.get(removeposition).setUserName(name);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the add, invitation and settings screens,
        // so the member list is requested again each time.
        myPresenter.gethome(HomePageFragment.HOOMID);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only responses tagged with request code 0x22 are handled; their members array is passed
        // to the adapter's reloadListView.
        if (requestCode == 0x22) {
            MyHomeBean myHomeBean = (MyHomeBean) data;
            adapter.reloadListView(myHomeBean.getData().getMembers(), true);

        }
    }

    @Override
    public void onfailed(int code, String info) {

    }

    @Override
    public void showLoading() {

    }
}
