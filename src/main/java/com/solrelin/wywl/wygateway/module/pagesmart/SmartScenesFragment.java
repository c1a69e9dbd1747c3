/*
 * Lists the current home's scenes in a swipe-menu ListView with pull-to-refresh, and lets the user
 * run, edit, delete or reorder them. initView builds the adapter and swipe menu, copies
 * HomePageFragment.HOOMID into homeId and requests the scenes. onSuccess either sorts and shows
 * them, keeping the result in the static sceneBean, or removes the deleted row. A tap vibrates,
 * shows a spinner on that row and asks the presenter to invoke the scene. Swipe actions open
 * AddScenseActivity or confirm a delete, and a long press opens SmartCustomSortActivity. Any
 * RESULT_OK activity result reloads the list.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.SceneBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.LoadingCircleView;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//场景
public class SmartScenesFragment extends BaseMVPFragment<HomeDataContract.View, HomeDataPresenter>
        implements HomeDataContract.View {

    /**
     * Initial, empty list handed to the CommonAdapter.
     */
    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    @BindView(R.id.swipeMenu_listView)
    SwipeMenuListView listView;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    private CommonAdapter<SmartItemDataBean> adapter;
    /**
     * Recorded when a delete is confirmed; onSuccess removes this row when request code 30
     * succeeds.
     */
    public int deletePosition;
    private VaryViewHelper varyViewHelper;
    /**
     * True between onResume and onStop; setUserVisibleHint reloads only while it is set.
     */
    public boolean isResume;
    /**
     * Static, so the last sorted scene response is held at class level and outlives this fragment
     * instance.
     */
    public static SceneBean sceneBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_smartscenes;
    }

    @Override
    protected void initView() {
        // The helper's retry click requests the scenes again for the current homeId.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.scenes(homeId);
            }
        });
        varyViewHelper.setUpImage(R.mipmap.no_scenes_image);
        varyViewHelper.setUpText(UIUtils.getString(getActivity(),R.string.smartscene_add));
        initAdapter();

        // Only the value at this moment is taken; home switches are detected later in
        // setUserVisibleHint.
        homeId = HomePageFragment.HOOMID;
        myPresenter.scenes(homeId);
        setRefresh();
    }

    /**
     * Wires the swipe menu, the tap, long-press and menu listeners, and a single-layout adapter
     * whose rows show a trigger label and a run spinner.
     */
    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                // set item width
                openItem.setWidth(UIUtils.dip2px(85));
                openItem.setIcon(R.mipmap.editor_smart);

                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(UIUtils.getColor(R.color.text_gray6));

                openItem.setTitle(UIUtils.getString(getActivity(), R.string.editor));

                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item width
                deleteItem.setWidth(UIUtils.dip2px(60));
                // set a icon
                deleteItem.setIcon(R.mipmap.delete_smart);

                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(UIUtils.getColor(R.color.red));

                deleteItem.setTitle(UIUtils.getString(getActivity(), R.string.delete));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setCloseInterpolator(new DecelerateInterpolator());
        listView.setOpenInterpolator(new DecelerateInterpolator());
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // Kept in a field so the dialog's own button listeners can dismiss it.
            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Intent intent = new Intent(getActivity(), AddScenseActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("sceneid", adapter.getItem(position).getId());
                        UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                        break;
                    case 1:
                        signDialog = new SignDialog.Builder(getActivity())
                                .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                                .setContentText(UIUtils.getString(getActivity(), R.string.deletescene_confirm))
                                .setLeftOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                    }
                                })
                                .setRightOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signDialog.dismiss();
                                        // The position is stored before the request, so onSuccess
                                        // knows which row to remove when code 30 arrives.
                                        deletePosition = position;
                                        myPresenter.deletesceneId(adapter.getItem(position).getId()+"");
                                    }
                                }).create();
                        signDialog.show();
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                clickPosition = position;
                adapter.notifyDataSetChanged();
                if (vibrator == null) {
                    vibrator = (Vibrator) UIUtils.getContext().getSystemService(UIUtils.getContext().VIBRATOR_SERVICE);
                }
                vibrator.vibrate(100);
                myPresenter.onlinelinkage(adapter.getItem(position).getId()+"","invoke");
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SmartCustomSortActivity.class);
                intent.putExtra("type", 0);
                UIUtils.startActivityForResult(intent, REQUESTCODESCENES);
                return true;
            }
        });

        // Swipe menus open only with a leftward swipe.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);


        // Every row uses item_smart_scene.
        adapter = new CommonAdapter<SmartItemDataBean>(getActivity(), mDatas, R.layout.item_smart_scene) {
            public ImageView imageview;
            private LoadingCircleView loadingView;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean data, int position) {
                holder.setText(R.id.tv_scenename, data.getSceneName());
               imageview=holder.getView(R.id.iv_scenebg);
                GlideImgManager.loadRoundImage(getContext(),data.getSceneIcon(),imageview);
                int res;
               loadingView= holder.getView(R.id.loading_circleview);
                String isLan = data.getCarryingMethod();
                // scenes without a carrying method or carried by the cloud host are triggered in the cloud
                if (isLan == null || isLan.equals("cloud-api.smarthome.example")) {
                    holder.setText(R.id.tv_localcenter, "\u4e91\u7aef\u89e6\u53d1");
                    res = R.mipmap.intertnet_start;
                } else {
                    holder.setText(R.id.tv_localcenter, "\u672c\u5730\u89e6\u53d1");
                    res = R.mipmap.local_start;
                }
                // The icon chosen above, cloud or local, is applied beside the label.
                holder.setImageResource(R.id.iv_localcenter, res);

                // The spinner shows only on the row whose position equals clickPosition, and
                // clickPosition is reset to -1 at once, so the next redraw hides it again. For
                // example, tapping row 2 sets clickPosition 2: row 2 spins while the other rows
                // are GONE.
                if (clickPosition == position) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startRotation();
                    clickPosition = -1;
                }else loadingView.setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Request code for the edit and sort activities; onActivityResult does not check it.
     */
    private static final int REQUESTCODESCENES = 110;
    /**
     * Home whose scenes are listed; compared with HomePageFragment.HOOMID on each visibility
     * change.
     */
    private int homeId;

    /**
     * The pull gesture re-requests the scenes. The scroll listener permits pulling only at the
     * very top of the list.
     */
    private void setRefresh() {
        swipRefresh.setRefreshListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                myPresenter.scenes(homeId);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                } else if (listView != null && listView.getChildCount() == 0)
                    enable = true;
                swipRefresh.setCanRefresh(enable);
            }
        });
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }


    /**
     * -1 means no row is waiting to show the spinner.
     */
    private int clickPosition = -1;
    /**
     * Cached after the first tap.
     */
    private Vibrator vibrator;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                myPresenter.scenes(homeId);
                break;
        }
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
        // Stops the refresh spinner when a request finishes.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // Switches to the data view, so existing rows stay visible during a request.
        varyViewHelper.showDataView();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == 25) {
            sceneBean = (SceneBean) data;
            Collections.sort(sceneBean.getData());
            adapter.reloadListView(sceneBean.getData(), true);
        } else if (requestCode == 30) {
            UIUtils.showToast(UIUtils.getString(getActivity(), R.string.string_deletecomplete));
            adapter.removeListViewForOne(deletePosition);
        }
        if (adapter.getCount() == 0) {
            varyViewHelper.showEmptyView();
        } else varyViewHelper.showDataView();
    }

    @Override
    public void onfailed(int requestCode, String error) {
        if (!TextUtils.isEmpty(error)) {
            UIUtils.showToast(error);
        }
        if (adapter.getCount() == 0) {
            varyViewHelper.showEmptyView();
        } else varyViewHelper.showDataView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("setUserVisibleHint" + isResume);
        LogUtils.d("homeId=" + homeId);
        LogUtils.d("HomePageFragment.HOOMID=" + HomePageFragment.HOOMID);
        if (isResume && myPresenter != null && isVisibleToUser) {
            if (homeId != HomePageFragment.HOOMID) {
                homeId = HomePageFragment.HOOMID;
                if (adapter != null) {
                    adapter.reloadListViewCleanAll();
                }
                myPresenter.scenes(homeId);
            }
        }
    }


}
