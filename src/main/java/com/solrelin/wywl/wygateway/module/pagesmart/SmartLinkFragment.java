/*
 * Shows the current home's automation links in a swipe-menu list, with a pull-to-refresh wrapper
 * and an empty-state view. Loading, deleting and toggling go through the presenter, and the
 * replies come back in onSuccess or onfailed keyed by request id. The menu and checkbox handlers
 * record which row was acted on in fields (deletePosition, ClickPosition, act), and the reply
 * handler uses them to patch that row. The list is fetched again when a started activity returns
 * RESULT_OK, and when the page becomes visible after the home id has changed.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.LinksBean;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPFragment;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;
import com.solrelin.wywl.wygateway.view.pulltorefresh.PulltoRefreshview;
import com.solrelin.wywl.wygateway.view.pulltorefresh.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmartLinkFragment extends BaseMVPFragment<HomeDataContract.View,HomeDataPresenter>  implements HomeDataContract.View {
    private VaryViewHelper varyViewHelper;
    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private CommonAdapter<SmartItemDataBean> adapter;
    /**
     * Row index saved when a delete is confirmed, so that the delete reply (request 31) removes
     * the same row from the adapter.
     */
    private int deletePosition;
    private static final int REQUESTCODELINK  = 112;
    private int homeId;
    private boolean isResume;
    private int ClickPosition;//存放选中checkbox的位置
    /**
     * Holds the opposite of the action just sent, and the request-107 reply reads it to set the
     * row's new running state.
     */
    private String act;
    @BindView(R.id.swip_refresh)
    PulltoRefreshview swipRefresh;
    @BindView(R.id.swipeMenu_listView)
    SwipeMenuListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_smartscenes;
    }

    @Override
    protected void initView() {
        // Clicking the empty or error view retries the list fetch for the current homeId.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(getActivity(), listView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPresenter.linkages(homeId);
            }
        });
        varyViewHelper.setUpImage(R.mipmap.no_links_image);
        varyViewHelper.setUpText(UIUtils.getString(getActivity(),R.string.smartLink_add));
        initAdapter();
        // The home id is read from HomePageFragment's static field; setUserVisibleHint later
        // compares against it to notice a home switch.
        homeId = HomePageFragment.HOOMID;
        myPresenter.linkages(homeId);
        setRefresh();
    }

    private void setRefresh() {
        swipRefresh.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                myPresenter.linkages(homeId);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list sits at its very top (first item
                // visible with top at 0) or has no rows, so an upward drag inside the list scrolls
                // instead of refreshing.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }else{
                    // an empty list can always be pulled to refresh
                    enable = listView != null && listView.getChildCount() == 0;
                }
                ((PulltoRefreshview) swipRefresh).setCanRefresh(enable);
            }
        });
    }

    private void initAdapter() {
        /** 左边滑 */
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setWidth(UIUtils.dip2px(85));
                openItem.setIcon(R.mipmap.editor_smart);
                openItem.setTitle(UIUtils.getString(getActivity(),R.string.editor));
                openItem.setTitleSize(14);
                openItem.setTitleColor(UIUtils.getColor(R.color.text_gray6));
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setWidth(UIUtils.dip2px(60));
                deleteItem.setIcon(R.mipmap.delete_smart);
                deleteItem.setTitle(UIUtils.getString(getActivity(),R.string.delete));
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(UIUtils.getColor(R.color.red));
                menu.addMenuItem(openItem);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
               // Index follows the order of addMenuItem calls in the creator: 0 is the 85dp edit
               // item and 1 is the 60dp delete item.
               switch (index){
                   case 0://编辑
                       Intent intent = new Intent(getActivity(),AddLinkActivity.class);
                       // type 0 plus the link id opens AddLinkActivity on an existing link; a
                       // RESULT_OK return triggers a reload in onActivityResult.
                       intent.putExtra("type",0);
                       intent.putExtra("linkid",adapter.getItem(position).getId());
                       UIUtils.startActivityForResult(intent,REQUESTCODELINK);
                       break;
                   case 1://删除
                       signDialog = new SignDialog.Builder(getActivity())
                               .setTitleText(UIUtils.getString(getActivity(), R.string.string_alarm))
                               .setContentText(UIUtils.getString(getActivity(), R.string.deletelink_confirm))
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
                                       // Position is stored only on confirm, so cancelling the
                                       // dialog leaves the earlier value untouched.
                                       deletePosition = position;
                                       myPresenter.deletelinkageId(adapter.getItem(position).getId() + "");
                                   }
                               })
                               .create();
                       signDialog.show();
                       break;
               }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        // 设置关闭动画
        listView.setCloseInterpolator(new DecelerateInterpolator());
        // 设置打开动画
        listView.setOpenInterpolator(new DecelerateInterpolator());
        //适配器
        adapter = new CommonAdapter<SmartItemDataBean>(getActivity(), mDatas, R.layout.item_link_scene) {
            private RecyclerView recyclerviewItem;
            public RelativeLayout rt_container;
            @Override
            public void convert(ViewHolder helper, final SmartItemDataBean item, final int position) {
                final CheckBox checkBox = helper.getView(R.id.cb_select);
                rt_container = helper.getView(R.id.rt_container);
                recyclerviewItem = helper.getView(R.id.recyclerview_item);
                helper.setText(R.id.tv_title,item.getSceneName());
                String carryingMethodStr = item.getCarryingMethod();
                // A null carrying method takes the cloud branch, as does the specific cloud value;
                // any other non-null value is shown as a local trigger.
                if(carryingMethodStr!=null && !carryingMethodStr.equals("cloud-api.smarthome.example")){
                    helper.setText(R.id.tv_localcenter,"本地触发");
                    helper.setImageResource(R.id.iv_localcenter,R.mipmap.local_start_link);
                }else{
                    helper.setText(R.id.tv_localcenter,"云端触发");
                    helper.setImageResource(R.id.iv_localcenter,R.mipmap.internet_start_link);
                }
                if(item.isOnRunning()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
               // The nested image strip cannot scroll horizontally, so horizontal swipes over a
               // row reach the swipe menu of the list.
               LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false){
                   @Override
                   public boolean canScrollHorizontally() {
                       return false;
                   }
               };
               linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerviewItem.setLayoutManager(linearLayoutManager);
                List<String> list =  item.getImages();
                // Items without images get an empty list, so the inner adapter never receives
                // null.
                if(list == null){
                    list = new ArrayList<>();
                }
                CommonRecyclerViewAdapter<String> commonRecyclerViewAdapter = new CommonRecyclerViewAdapter<String>(getContext(),list) {
                    private ImageView image_link;
                    @Override
                    public void convert(CommonRecyclerViewHolder holder, String item, int position) {
                        image_link = holder.getView(R.id.image_link);
                        GlideImgManager.loadImage(getContext(),item,image_link);
                    }

                    @Override
                    public int getLayoutViewId(int viewType) {
                        return R.layout.item_link_image;
                    }
                };
                recyclerviewItem.setAdapter(commonRecyclerViewAdapter);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox has already toggled by the time onClick runs, so
                        // isChecked() is the state the user wants. Example: ticking an unticked
                        // box gives isChecked true, sends "start" and stores act "stop"; on
                        // success act is not "start", so the row is set running.
                        ClickPosition = position;
                        if(checkBox.isChecked()){
                            act = "stop";
                            myPresenter.onlinelinkage(adapter.getItem(position).getId()+"","start");
                        }else{
                            act ="start";
                            myPresenter.onlinelinkage(adapter.getItem(position).getId()+"","stop");
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // A long press on any row opens the sort screen (type 1) instead of acting on that row;
        // returning true stops a normal click from also firing.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(getActivity(), SmartCustomSortActivity.class);
                intent.putExtra("type", 1);
                UIUtils.startActivityForResult(intent,REQUESTCODELINK);
                return true;
            }
        });
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    @Override
    public void onSuccess(int requestId, Object o) {
        // The list is sorted by the beans' own ordering before it replaces the adapter contents.
        if (requestId == 27){//获取联动列表
            LinksBean data = (LinksBean)o;
            Collections.sort(data.getData());
            adapter.reloadListView(data.getData(),true);
        }else if(requestId == 31){//删除联动
            UIUtils.showToast(UIUtils.getString(getActivity(), R.string.string_deletecomplete));
            adapter.removeListViewForOne(deletePosition);
        }else if (requestId == 44){
            UIUtils.showToast(UIUtils.getString(getActivity(), R.string.string_setcomplete));
        }else if (requestId == 107){//启用或停用联动
            // act is the inverse of the request sent, so "start" here means a stop was sent and
            // the link is now disabled.
            if(act.equals("start")){
                UIUtils.showToast("联动已禁用");
                // The row at ClickPosition is updated, so the reply is applied to the most
                // recently clicked row.
                adapter.getItem(ClickPosition).setOnRunning(false);
            }else{
                UIUtils.showToast("联动已启用");
                adapter.getItem(ClickPosition).setOnRunning(true);
            }

        }
        // After every reply, including the delete and toggle replies, the empty view or the list
        // is chosen from the adapter's row count.
        if(adapter.getCount() == 0){
            varyViewHelper.showEmptyView();
        }else{
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void onfailed(int requestId, String errMsg) {
        // A failed list fetch shows no toast and relies on the empty or data view below.
        if (requestId != 27)
            UIUtils.showToast(errMsg);
        if(requestId == 107){
            // A failed toggle rebinds the rows, so each checkbox goes back to its item's
            // isOnRunning value.
            adapter.notifyDataSetChanged();
        }
        if(adapter.getCount() == 0){
            varyViewHelper.showEmptyView();
        }else{
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void showLoading() {
        // No loading state is drawn here; it only makes sure the list view is shown.
        varyViewHelper.showDataView();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh spinner once a request finishes.
        swipRefresh.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored until the fragment has resumed and the presenter exists, since the hint can
        // arrive before setup or after onStop.
        if (!isResume || myPresenter == null) {
            return;
        }
        if (isVisibleToUser) {
            // The list is cleared and fetched again only when the home id changed while the
            // fragment was away; if the id is the same, no reload happens.
            if (homeId != HomePageFragment.HOOMID) {
                homeId = HomePageFragment.HOOMID;
                if(adapter != null){
                    adapter.reloadListViewCleanAll();
                }
                myPresenter.linkages(homeId);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // isResume gates setUserVisibleHint; it is true from onResume until onStop.
        isResume = true;
    }
    @Override
    public void onStop() {
        super.onStop();
        isResume = false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so both the edit screen and the sort screen reload the list
        // when they return RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        myPresenter.linkages(homeId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
