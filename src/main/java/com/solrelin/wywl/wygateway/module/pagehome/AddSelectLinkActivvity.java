/*
 * Shows linkages the user can pick and returns the chosen ones as JSON in the "data" extra.
 * Without a "smartdevno" extra, it requests every linkage of the home (response code 27). With
 * one, it first requests the applicable staff (code 118), and only if that lists linkages does it
 * request all linkages and keep those whose uid matches. The linkage whose id equals "linkId" is
 * always dropped from the list. Rows toggle a select flag, and saving requires at least one
 * selected row.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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
import com.solrelin.wywl.wygateway.bean.LinksBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddSelectLinkActivvity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {
    @BindView(R.id.lv_listview)
    ListView lvListview;
    private CommonAdapter<SmartItemDataBean> adapter;
    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private VaryViewHelper varyViewHelper;
    /**
     * Defaults to -1 when no "linkId" extra is sent. Only a linkage with this id is excluded.
     */
    private int linkId;
    private String smartcategory;
    private String smartdevno;
    /**
     * Set by the code 118 response. When non-null, it narrows the next code 27 list to its
     * linkages.
     */
    private SmartCenterStaff smartCenterStaff;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_activity_listview2;
    }


    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择联动");
        titleBar.titleRight.setText(getResources().getString(R.string.save));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        // Retrying from the empty view always requests the full linkage list, even on the staff
        // path.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, lvListview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.linkages(HomePageFragment.HOOMID);
            }
        });
        varyViewHelper.setUpText(UIUtils.getString(this, R.string.smartLink_add));


    }

    @Override
    protected void initData() {
        linkId = getIntent().getIntExtra("linkId", -1);
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");
        // The smartdevno extra picks the request path: none loads all linkages, and a value loads
        // the applicable staff first.
        if (TextUtils.isEmpty(smartdevno)) {
            myPresenter.linkages(HomePageFragment.HOOMID);
        } else {
            myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
        }
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_select_link) {
            private ImageView ivSelect;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean bean, int position) {
                // Every row uses the same fixed image.
                holder.setImageByUrl(R.id.iv_image, "http://api.smarthome.example/static_files/smart/linkage.png");
                holder.setText(R.id.tv_name, bean.getSceneName());
                ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ivSelect.setImageResource(bean.isSelect() ? R.mipmap.home_my_current : R.mipmap.home_my_currentunselect);
            }
        };
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row's select flag and redraws the list.
                mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onChildClick2(View view) {
        super.onChildClick2(view);
        switch (view.getId()) {
            case R.id.title_right:
                // Collects the selected rows in list order.
                List<SmartItemDataBean> list = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        list.add(mDatas.get(i));
                    }
                }
                // Closes only when something is selected. Otherwise it shows a toast and stays
                // open.
                if (list.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonUtils.parseBeantojson(list));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UIUtils.showToast("请选择联动");
                }
                break;
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case 27:
                LinksBean linksBean = (LinksBean) response;
                Iterator<SmartItemDataBean> iterator = linksBean.getData().iterator();
                while (iterator.hasNext()) {
                    SmartItemDataBean smartItemDataBean = iterator.next();
                    // Removes the linkage with id linkId so it cannot be picked.
                    if (smartItemDataBean.getId() == linkId) {
                        iterator.remove();
                    }
                }
                // The uid filter runs only when staff arrived with at least one linkage. For
                // example, staff uids {a, b} and list uids {a, c} leave {a}.
                if (smartCenterStaff != null) {
                    if (smartCenterStaff.getData().getLinkages() != null && smartCenterStaff.getData().getLinkages().size() > 0) {
                        Iterator<SmartItemDataBean> iterator1 = linksBean.getData().iterator();
                        while (iterator1.hasNext()) {
                            SmartItemDataBean smartItemDataBean = iterator1.next();
                            boolean isequal = false;
                            for (int i = 0; i < smartCenterStaff.getData().getLinkages().size(); i++) {
                                if (smartItemDataBean.getUid().equals(smartCenterStaff.getData().getLinkages().get(i).getUid())) {
                                    isequal = true;
                                }
                            }
                            if (!isequal) {
                                iterator1.remove();
                            }
                        }
                    }
                }

                adapter.reloadListView(linksBean.getData(), true);
                // A non-empty list shows the data and returns early, skipping the empty view
                // below.
                if (adapter.getCount() != 0) {
                    varyViewHelper.showDataView();
                    return;
                }
                break;
            case 118:
                // Non-empty staff linkages trigger the full list request, whose code 27 reply is
                // filtered above. Otherwise the code falls through to the empty view.
                smartCenterStaff = (SmartCenterStaff) response;
                if (smartCenterStaff.getData().getLinkages() != null && smartCenterStaff.getData().getLinkages().size() > 0) {
                    myPresenter.linkages(HomePageFragment.HOOMID);
                    return;
                }
                break;
            default:
                // Other codes return without changing the view.
                return;
        }
        // Reached on an empty filtered list, or on a staff reply with no linkages.
        varyViewHelper.showEmptyView();
    }


    @Override
    public void onfailed(int code, String message) {
        // A failure only shows a toast. The list and the empty/data view state are left as they
        // were.
        UIUtils.showToast(message);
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
