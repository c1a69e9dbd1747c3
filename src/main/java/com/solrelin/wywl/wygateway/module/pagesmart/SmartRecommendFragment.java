/*
 * Shows scene recommendations for the current home in a RecyclerView with pull-to-refresh.
 * initView builds the adapter, copies HomePageFragment.HOOMID into homeId and asks the presenter
 * for recommendations. The presenter answers through onSuccess or onfailed, which refill the
 * adapter and switch the VaryViewHelper between its empty view and its data view. Tapping an entry
 * opens AddScenseActivity or AddLinkActivity, depending on the item's action type. When the
 * fragment becomes visible while resumed and HOOMID has changed, the list is cleared and requested
 * again.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.bean.SceneRecommenData;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.DividerItemDecoration;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.List;

//场景推荐
public class SmartRecommendFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View {



    /**
     * Set true in onResume and false in onStop; setUserVisibleHint only reloads while it is true,
     * so a visibility change on a stopped fragment does nothing.
     */
    public boolean isResume;

    /**
     * List passed to the adapter at construction, and the one setUserVisibleHint clears before
     * reloading for another home.
     */
    private List<SceneRecommenData.DataBean> mDatas = new ArrayList();
    @BindView(R.id.swipeMenu_listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    private CommonRecyclerViewAdapter<SceneRecommenData.DataBean> adapter;
    private VaryViewHelper varyViewHelper;
    /**
     * Index that onSuccess passes to notifyItemRemoved when request code 30 succeeds.
     */
    public int deletePosition;
    /**
     * Home whose recommendations are shown; setUserVisibleHint compares it with
     * HomePageFragment.HOOMID to detect a home switch.
     */
    private int homeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_smartscenesrecomm;
    }

    @Override
    protected void initView() {
        // The helper's retry click requests recommendations again for the current homeId.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), mRecyclerView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.scenesrecommend(homeId);
            }
        });
        varyViewHelper.setUpText(UIUtils.getString(getActivity(),R.string.smartscene_add));
        // The adapter is built before the first request and before setAdapter below, because both
        // onSuccess and setAdapter read the adapter field.
        initAdapter();

        // Only the value at this moment is taken; later changes to HOOMID are picked up in
        // setUserVisibleHint.
        homeId = HomePageFragment.HOOMID;
        myPresenter.scenesrecommend(homeId);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // A 10 dp divider, converted to pixels, separates the entries.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, UIUtils.dip2px(10)));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh issues the same request as the initial load.
        setRefresh();
    }

    /**
     * Builds an adapter with two row forms: action type 0 renders a scene card, and any other type
     * renders a title above a horizontal strip of images. It also installs the click listener and
     * the scroll listener that gates pull-to-refresh.
     */
    private void initAdapter() {

        adapter = new CommonRecyclerViewAdapter<SceneRecommenData.DataBean>(getContext(), mDatas) {
            public ImageView imageview;
            public RelativeLayout rt_container;
            private RecyclerView recyclerviewItem;

            @Override
            public void convert(CommonRecyclerViewHolder holder, SceneRecommenData.DataBean item, int position) {
                int actionType = item.getActionType();
                if (actionType == 0) {
                    rt_container =holder.getView(R.id.rt_container);
                    imageview =holder.getView(R.id.iv_scenebg);
                    GlideImgManager.loadRoundImage(getContext(), item.getSceneIcon(), imageview);
                    holder.setText(R.id.tv_scenename, item.getSceneName());
                    holder.setText(R.id.tv_yunduan, "\u4e91\u7aef\u89e6\u53d1");
                } else {
                    recyclerviewItem = (RecyclerView) holder.getView(R.id.recyclerview_item);
                    holder.setText(R.id.tv_title, item.getSceneName());
                    holder.setText(R.id.tv_localcenter, "\u4e91\u7aef\u89e6\u53d1");
                    // canScrollHorizontally returns false, so the nested image strip cannot be
                    // scrolled sideways.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }
                    };

                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerviewItem.setLayoutManager(linearLayoutManager);
                    // A null image list is replaced by an empty one, so the nested adapter gets a
                    // list and shows no images.
                    List<String> images = item.getImages();
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    // A new nested adapter is built each time such a row is bound; each URL is
                    // loaded through Glide into an item_link_image view.
                    CommonRecyclerViewAdapter adapter1 = new CommonRecyclerViewAdapter<String>(getContext(), images) {
                        private ImageView imageLink;

                        @Override
                        public void convert(CommonRecyclerViewHolder holder, String data, int position) {
                            imageLink =holder.getView(R.id.image_link);
                            GlideImgManager.loadImage(getContext(), data, imageLink);
                        }

                        @Override
                        public int getLayoutViewId(int position) {
                            return R.layout.item_link_image;
                        }
                    };
                    recyclerviewItem.setAdapter(adapter1);
                }

            }

            @Override
            public int getLayoutViewId(int position) {
                if (position == 0) {
                    return R.layout.item_smart_scenerecommend;
                }
                return R.layout.item_link_recommond;
            }

            @Override
            public int getItemType(int position) {
                return adapter.getItem(position).getActionType();
            }
        };

        adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                int actionType = adapter.getItem(position).getActionType();
                if (actionType == 0) {
                    intent = new Intent(getActivity(), AddScenseActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("sceneid", adapter.getItem(position).getId());
                } else {
                    intent = new Intent(getActivity(), AddLinkActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("linkid", adapter.getItem(position).getId());
                }
                UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
            }
        });

        mRecyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisiblePosition == 0) {
                    swipRefresh.setCanRefresh(true);
                } else {
                    swipRefresh.setCanRefresh(false);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * The pull gesture re-requests recommendations for homeId; hideLoading later ends the gesture
     * through complete().
     */
    private void setRefresh() {
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.scenesrecommend(homeId);
            }
        });
    }
    /**
     * Request code used when starting the edit activities from an item click.
     */
    private static final int REQUESTCODESCENES = 110;


    @Override
    public HomeDataPresenter initPresenter() {
        // The presenter is bound to this view, and its results come back through onSuccess and
        // onfailed.
        return new HomeDataPresenter(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isResume = false;
    }

    @Override
    public void hideLoading() {
        // Called when a request finishes, so the pull-to-refresh animation stops whatever the
        // outcome.
        swipRefresh.complete();
    }

    @Override
    public void showLoading() {
        // Switches to the data view rather than a loading view, so existing rows stay visible
        // while a request runs.
        varyViewHelper.showDataView();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == 84) {
            SceneRecommenData sceneRecommenData = (SceneRecommenData) data;
            adapter.refreshDatas(sceneRecommenData.getData(), true);
        } else if (requestCode == 30) {
            UIUtils.showToast(UIUtils.getString(getActivity(), R.string.string_deletecomplete));
            adapter.notifyItemRemoved(deletePosition);
        }
        if (adapter.getItemCount() == 0) {
            varyViewHelper.showEmptyView();
        } else varyViewHelper.showDataView();
    }

    @Override
    public void onfailed(int requestCode, String error) {
        if (!TextUtils.isEmpty(error)) {
            UIUtils.showToast(error);
        }
        if (adapter.getItemCount() == 0) varyViewHelper.showEmptyView();
        else varyViewHelper.showDataView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResume && myPresenter != null && isVisibleToUser) {
            if (homeId != HomePageFragment.HOOMID) {
                homeId = HomePageFragment.HOOMID;
                if (adapter != null) {
                    mDatas.clear();
                    adapter.refreshDatas(mDatas, true);
                }
                myPresenter.scenesrecommend(homeId);
            }
        }
    }


}
