/*
 * Shows the gateways that apply to the home id in HomePageFragment.HOOMID as a grid and lets the
 * user select one. It then opens either the scene screen or the linkage screen, passing the
 * selected gateway's category, device number and name. The title-bar skip opens the same screen
 * without those extras. initData hides the explanation and start button, builds the adapter and
 * then requests the list, which onSuccess loads into the grid. CLICKPOSITION is the selection
 * state shared by the item click listener, the adapter's convert and the start button. When the
 * opened screen returns RESULT_OK, its result is passed back and this activity closes.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.ApplicableGatewayBean;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.SmartContract;
import com.solrelin.wywl.wygateway.mvp.presenter.SmartPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择中枢
 */

public class IntelligentCenterActivity extends BaseMVPActivity<SmartContract.View, SmartPresenter> implements SmartContract.View {
    /**
     * Read from the "classtype" extra with a default of 0; 0 routes both buttons to
     * AddScenseActivity and any other value to AddLinkActivity.
     */
    private int classtype;
    private int type;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_explian)
    TextView tvExplian;
    @BindView(R.id.bt_start)
    Button btStart;
    /**
     * Starts empty, so the grid shows nothing until onSuccess reloads the adapter with the fetched
     * gateways.
     */
    private List<ApplicableGatewayBean.DataBean.GatewaysBean> mDatas = new ArrayList<>();
    private CommonAdapter<ApplicableGatewayBean.DataBean.GatewaysBean> adapter;
    /**
     * Index of the selected grid item, or -1 when nothing is selected; item clicks change it and
     * convert and the start button read it.
     */
    private int CLICKPOSITION = -1;
    private ApplicableGatewayBean applicableGatewayBean;
    /**
     * Two request codes for the two target screens; onActivityResult handles both the same way.
     */
    private static final int REQUESTCODESCENES = 110;
    private static final int REQUESTCODELINK = 112;

    @Override
    public void onSuccess(int requestId, Object result) {
        // The cast assumes every successful result is an ApplicableGatewayBean; the object is kept
        // because convert reads its descriptions later.
        applicableGatewayBean = (ApplicableGatewayBean) result;
        // When data is null the grid keeps whatever items it already had.
        if (applicableGatewayBean.getData()!=null) {
            adapter.reloadListView(applicableGatewayBean.getData().getGateways(), true);
        }
    }

    /**
     * On failure the grid keeps its current items and no message is shown.
     */
    @Override
    public void onfailed(int requestId, String errmessage) {

    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    public SmartPresenter initPresenter() {
        return new SmartPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagesmart_intelligentcenter;
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText("选择智能中枢");
        titleBar.titleRight.setText("跳过");
        titleBar.titleRight.setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, btStart);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which selects the scene path.
        classtype = getIntent().getIntExtra("classtype", 0);
        type = getIntent().getIntExtra("type", 0);
        // Both stay hidden until an item is selected, because the start button needs a valid
        // CLICKPOSITION.
        tvExplian.setVisibility(View.GONE);
        btStart.setVisibility(View.GONE);
        // The adapter must exist before the request goes out, since onSuccess calls
        // adapter.reloadListView.
        initAdapter();
        myPresenter.applicablegateways(HomePageFragment.HOOMID);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ApplicableGatewayBean.DataBean.GatewaysBean>(this, mDatas, R.layout.item_intelligent) {
            @Override
            public void convert(ViewHolder holder, ApplicableGatewayBean.DataBean.GatewaysBean o, int position) {
                ImageView imageView = holder.getView(R.id.iv_select);
                RelativeLayout rtbg = holder.getView(R.id.rtbg);
                holder.setText(R.id.tv_name, o.getName());
                holder.setImageByUrl(R.id.iv_image, o.getImg());
                // Only the selected position gets the check mark and the highlighted background;
                // all other items get the gray one.
                if (position == CLICKPOSITION) {
                    imageView.setVisibility(View.VISIBLE);
                    rtbg.setBackgroundResource(R.drawable.bgthem_oval_5);
                    gridView.smoothScrollToPosition(CLICKPOSITION);

                } else {
                    imageView.setVisibility(View.GONE);
                    rtbg.setBackgroundResource(R.drawable.bgbgray_oval_5);

                }
                // Runs for every item that is drawn, and each call reads the same CLICKPOSITION,
                // so the explanation and button always match the current selection.
                if (CLICKPOSITION ==-1 ){
                    tvExplian.setVisibility(View.GONE);
                    btStart.setVisibility(View.GONE);
                }else {
                    btStart.setVisibility(View.VISIBLE);
                    tvExplian.setVisibility(View.VISIBLE);
                    // Picks the description by the selected item's category; a category outside
                    // these four leaves the previous text. For example, selecting an item whose
                    // category is "G4" shows "说明:\n" followed by the G4 description.
                    // applicableGatewayBean is set here, because items only arrive through
                    // onSuccess.
                    switch (adapter.getItem(CLICKPOSITION).getCategory()) {
                        case "G4S":
                            tvExplian.setText("说明:\n" + applicableGatewayBean.getData().getDescription().getG4S());
                            break;
                        case "G4":
                            tvExplian.setText("说明:\n" + applicableGatewayBean.getData().getDescription().getG4());
                            break;
                        case "G1":
                            tvExplian.setText("说明:\n" + applicableGatewayBean.getData().getDescription().getG1());
                            break;
                        case "APAD":
                            tvExplian.setText("说明:\n" + applicableGatewayBean.getData().getDescription().getAPAD());
                            break;
                    }
                }
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the selection: with CLICKPOSITION at 2, tapping item 3 sets it to 3, and
                // tapping item 2 again resets it to -1.
                if (CLICKPOSITION != position) {
                    CLICKPOSITION = position;
                }else {
                    CLICKPOSITION = -1;
                }
                // Redraws every item so the old highlight is cleared and the explanation and
                // button are updated.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        switch (v.getId()) {
            // Skip opens the target screen with only type 1 and no gateway extras.
            case R.id.title_right://跳过
                if (classtype == 0) {
                    Intent intent = new Intent(this, AddScenseActivity.class);
                    intent.putExtra("type", 1);
                    UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                } else {
                    Intent intent = new Intent(this, AddLinkActivity.class);
                    intent.putExtra("type", 1);
                    UIUtils.startActivityForResult(intent, REQUESTCODELINK);
                }
                break;
            // The button is only visible while an item is selected, which is what keeps
            // getItem(CLICKPOSITION) pointing at a real item.
            case R.id.bt_start:
                if (classtype == 0) {
                    Intent intent = new Intent(this, AddScenseActivity.class);
                    intent.putExtra("smartcategory", adapter.getItem(CLICKPOSITION).getCategory());
                    intent.putExtra("smartdevno", adapter.getItem(CLICKPOSITION).getDevNo());
                    intent.putExtra("smartname", adapter.getItem(CLICKPOSITION).getName());
                    intent.putExtra("type", 1);
                    UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                } else {
                    Intent intent = new Intent(this, AddLinkActivity.class);
                    intent.putExtra("smartcategory", adapter.getItem(CLICKPOSITION).getCategory());
                    intent.putExtra("smartdevno", adapter.getItem(CLICKPOSITION).getDevNo());
                    intent.putExtra("smartname", adapter.getItem(CLICKPOSITION).getName());
                    intent.putExtra("type", 1);
                    UIUtils.startActivityForResult(intent, REQUESTCODELINK);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code counts; RESULT_OK passes the child's data back and closes this
        // screen, while any other result leaves the user on the grid.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
