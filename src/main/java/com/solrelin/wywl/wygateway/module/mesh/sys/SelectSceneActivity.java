/*
 * Shows the current home's scenes in a grid and returns the tapped scene to the caller. initData
 * builds the adapter, then asks HomeDataPresenter for the scenes of HomePageFragment.HOOMID. The
 * presenter reports back through onSuccess, where the scene list result reloads the adapter, and
 * through showLoading, hideLoading and onfailed. A tap puts the scene's uid, id and name into the
 * result and finishes with RESULT_OK.
 */
package com.solrelin.wywl.wygateway.module.mesh.sys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectSceneActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;

    /**
     * Created in initAdapter; onSuccess and the click listener both rely on it existing.
     */
    private CommonAdapter<SmartItemDataBean> adapter;

    private List<SmartItemDataBean> mDatas = new ArrayList<>();

    private void initAdapter() {
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_homepage_scene) {

            // Holds only the most recently bound row's image view.
            public ImageView imageview;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean item, int position) {
                imageview = (ImageView) holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(SelectSceneActivity.this, item.getSceneIcon(), imageview);
                holder.setText(R.id.tv_scenename, item.getSceneName());
            }
        };
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("uid", adapter.getItem(position).getUid());
                // The scene's id travels under the key webId, not id.
                intent.putExtra("webId", adapter.getItem(position).getId());
                intent.putExtra("scenename", adapter.getItem(position).getSceneName());
                setResult(RESULT_OK, intent);
                SelectSceneActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_myscene;
    }

    @Override
    public void hideLoading() {
        hideLoaddialog();
    }

    @Override
    protected void initData() {
        initAdapter();
        // initAdapter must run before this request, because the result handler writes into the
        // adapter.
        myPresenter.scenes(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.select_scene));
    }

    @Override
    public void onSuccess(int code, Object value) {
        // 25: scene list result
        if (code == 25) {
            // Other codes are ignored; for this code value must be a SceneBean or the cast throws
            // ClassCastException.
            SceneBean sceneBeans = (SceneBean) value;
            adapter.reloadListView(sceneBeans.getData(), true);
        }
    }

    @Override
    public void onfailed(int code, String msg) {
        // Only a toast; the grid keeps whatever it showed before.
        UIUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
