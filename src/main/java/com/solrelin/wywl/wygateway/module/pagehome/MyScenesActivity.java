/*
 * Multi-select scene picker that returns the chosen scenes as JSON in the "data" result extra.
 * Without a smart device number it loads every scene of the home (reply key 25). With one it first
 * asks for the device's applicable staff (key 118); only if that lists scenes does it load all
 * scenes, then keeps the scenes whose uid appears in the staff list. Taps toggle each scene's
 * select flag, and the title bar's save button collects the flagged scenes. varyViewHelper
 * switches the grid between data and an empty placeholder.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SmartCenterStaff;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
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

public class MyScenesActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;

    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private CommonAdapter<SmartItemDataBean> adapter;


    private String smartcategory;

    private String smartdevno;
    private String scenesData;

    private SceneBean sceneBean;

    /**
     * Set only by the key-118 reply; while it is null, as when no device number was passed, the
     * key-25 reply keeps every scene.
     */
    private SmartCenterStaff smartCenterStaff;

    private VaryViewHelper varyViewHelper;

    private void initAdapter() {
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_homepage_scene) {
            // Shared by all rows and reassigned in each convert call before use.
            private ImageView ivSelect;
            private ImageView ivScenebg ;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean entity, int pos) {

                ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ivScenebg = (ImageView) holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(MyScenesActivity.this, entity.getSceneIcon(), ivScenebg);
                holder.setText(R.id.tv_scenename, entity.getSceneName());
                // Both branches set the image because rows are reused; resource 0 clears the mark
                // so a reused row does not keep an earlier row's check.
                if (entity.isSelect()) {
                    ivSelect.setImageResource(R.mipmap.select_scene);

                } else {
                    ivSelect.setImageResource(0);

                }

            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // mDatas is replaced in onSuccess by the list handed to the adapter, so position
                // indexes the shown rows, and the flag lives on the bean itself.
                mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                adapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_myscene;
    }

    @Override
    protected void onChildClick2(View childView) {
        super.onChildClick2(childView);
        // title_right is the save button made visible in initView.
        if (childView.getId() == R.id.title_right) {
            // Unselected scenes are removed from a copy of mDatas, so the serialized list is exactly
            // the selection.
            List<SmartItemDataBean> selected = new ArrayList<>(mDatas);
            Iterator<SmartItemDataBean> iterator = selected.iterator();
            while (iterator.hasNext()) {
                SmartItemDataBean itemDataBean = iterator.next();
                if(!itemDataBean.isSelect()){
                    iterator.remove();
                }
            }
            // An empty selection, including an empty grid, shows a prompt and leaves the screen
            // open.
            if (selected.size() > 0) {
                Intent intent = new Intent();
                // The result carries only the flagged beans serialized by
                // JsonUtils.parseBeantojson.
                intent.putExtra("data", JsonUtils.parseBeantojson(selected));
                setResult(RESULT_OK, intent);
                finish();

            } else {
                UIUtils.showToast("请选择场景");
            }

        }
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        scenesData = getIntent().getStringExtra("data");
        smartcategory = getIntent().getStringExtra("smartcategory");
        smartdevno = getIntent().getStringExtra("smartdevno");
        // The adapter must exist before either request is sent, since both reply paths use it.
        initAdapter();
        // TextUtils.isEmpty treats null and "" alike, so a missing extra takes the direct
        // all-scenes path.
        if (TextUtils.isEmpty(smartdevno)) {
            myPresenter.scenes(HomePageFragment.HOOMID);
        } else {
            myPresenter.applicablestaff(HomePageFragment.HOOMID, smartcategory, smartdevno);
        }
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(MyScenesActivity.this, R.string.select_scene));
        titleBar.titleRight.setVisibility(View.VISIBLE);
        titleBar.titleRight.setText(UIUtils.getString(MyScenesActivity.this, R.string.save));

        // The helper is built around gridView; onSuccess later calls showEmptyView or showDataView
        // on it, and its retry click does nothing.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this, gridView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        varyViewHelper.setUpText("请先添加场景");

    }


    @Override
    public void onSuccess(int key, Object o) {
        switch (key) {
            case 25:
                sceneBean = (SceneBean) o;

                // keep only scenes applicable to the smart device
                if (smartCenterStaff!=null && smartCenterStaff.getData().getScenes()!=null && smartCenterStaff.getData().getScenes().size()>0){
                    // Reached only when the staff reply listed at least one scene. Example: staff
                    // uids {3, 7} and scenes {3, 5, 7} keep 3 and 7; each scene is compared with
                    // every staff entry.
                    Iterator<SmartItemDataBean> iterator = sceneBean.getData().iterator();
                    while (iterator.hasNext()) {
                        SmartItemDataBean sceneDataBeen = iterator.next();
                        boolean hava =false;
                        for (int i = 0; i < smartCenterStaff.getData().getScenes().size(); i++) {
                            if (sceneDataBeen.getUid().equals(smartCenterStaff.getData().getScenes().get(i).getUid())){
                                hava=true;
                            }
                        }
                        if (!hava){
                            iterator.remove();
                        }


                    }
                }



                // Replacing mDatas keeps the click toggle and the save step working on the same
                // rows the adapter shows.
                mDatas = sceneBean.getData();
                adapter.reloadListView(mDatas, false);
                // An empty list after filtering shows the placeholder instead of a blank grid.
                if (adapter.getCount() == 0) {
                    varyViewHelper.showEmptyView();
                } else {
                    varyViewHelper.showDataView();
                }
                break;
            case 118:
                 smartCenterStaff = (SmartCenterStaff) o;
                // A staff reply with no scenes skips the second request and shows the placeholder
                // at once.
                if (smartCenterStaff.getData().getScenes()!=null&&smartCenterStaff.getData().getScenes().size()>0){
                    myPresenter.scenes(HomePageFragment.HOOMID);
                }else {
                    varyViewHelper.showEmptyView();

                }

                break;
        }


    }

    @Override
    public void onfailed(int key, String result) {
        // Failures of either request only show the message; the view state is left unchanged.
        UIUtils.showToast(result);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
