/*
 * Shows the home's scenes in a grid and returns the one the user taps to the calling screen.
 * initData builds the adapter over mDatas, reads the gateway extras and asks the presenter for the
 * scenes of HomePageFragment.HOOMID. onSuccess filters that reply by gateway number and reloads
 * the adapter. A tap puts the row's uid and name into the result and closes the screen.
 * showLoading and hideLoading show and hide the base class's loading dialog around requests.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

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
import java.util.Iterator;
import java.util.List;

public class MySceneActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.grid_view)
    GridView gridView;

    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private CommonAdapter<SmartItemDataBean> adapter;
    private String gatewayCategory;
    private String gatewayDevno;

    private void initAdapter() {
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_homepage_scene) {
            // One field is shared by every row: convert reassigns it before each use, so it only
            // ever holds the view of the row bound last.
            ImageView imageview;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean entity, int pos) {
                imageview = (ImageView) holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(MySceneActivity.this, entity.getSceneIcon(), imageview);
                holder.setText(R.id.tv_scenename, entity.getSceneName());

            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row is read through the adapter rather than mDatas, so the position indexes
                // the rows the grid actually shows.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("scenename", adapter.getItem(position).getSceneName());
                // RESULT_OK with the "uid" and "scenename" extras is the only result set here;
                // leaving any other way returns no extras.
                setResult(RESULT_OK, intent);
                finish();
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
        // The adapter must exist before the request is sent, because onSuccess calls
        // adapter.reloadListView.
        initAdapter();
        gatewayCategory = getIntent().getStringExtra("gatewayCategory");
        gatewayDevno = getIntent().getStringExtra("gatewayDevno");
        myPresenter.scenes(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.titleMiddle.setText(UIUtils.getString(MySceneActivity.this, R.string.select_scene));
    }


    @Override
    public void onSuccess(int key, Object o) {
        // Only replies with key 25 are handled, and their payload is cast to SceneBean; every
        // other key is ignored.
        if (key == 25) {
            SceneBean sceneBean = (SceneBean) o;
            Iterator<SmartItemDataBean> iterator = sceneBean.getData().iterator();
            // A scene is kept when gatewayDevno is null or its carrying method is null; otherwise
            // it must contain the number as a substring, e.g. number "A1" keeps a carrying method
            // "gw-A1-x".
            while (iterator.hasNext()) {
                SmartItemDataBean sceneDataBeen = iterator.next();
                // keep only scenes carried by the given gateway
                if (gatewayDevno != null && sceneDataBeen.getCarryingMethod() != null && !sceneDataBeen.getCarryingMethod().contains(gatewayDevno)) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the same list.
                    iterator.remove();
                }

            }
            adapter.reloadListView(sceneBean.getData(), true);
        }
    }

    @Override
    public void onfailed(int key, String result) {
        // A failure only shows the message; the grid keeps whatever it showed before.
        UIUtils.showToast(result);
    }

    @Override
    public void showLoading() {
        showLoaddialog();
    }
}
