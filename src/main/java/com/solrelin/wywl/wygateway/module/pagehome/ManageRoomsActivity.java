/*
 * Lists the rooms of the current home, lets the user delete them by swiping and opens the room
 * editors. initData sets up the empty-state helper and the adapter, then asks the presenter for
 * the rooms of HomePageFragment.HOOMID. onSuccess fills the list or removes a row, then switches
 * between the empty view and the data view. The title-bar button opens EditorRoomIconActivity, and
 * tapping a row opens EditorRoomActivity with that room passed as JSON. onResume reloads the list
 * when the "refresheditor" entry is set, and HomePageFragment.ROOMNUM is updated after each load
 * or removal.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.MyRooms;
import com.solrelin.wywl.wygateway.cache.SPutils;
import com.solrelin.wywl.wygateway.module.fragment.HomePageFragment;
import com.solrelin.wywl.wygateway.mvp.base.BaseMVPActivity;
import com.solrelin.wywl.wygateway.mvp.contract.HomeDataContract;
import com.solrelin.wywl.wygateway.mvp.presenter.HomeDataPresenter;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelper;
import com.solrelin.wywl.wygateway.varyview.VaryViewHelperUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;

public class ManageRoomsActivity extends BaseMVPActivity<HomeDataContract.View, HomeDataPresenter> implements HomeDataContract.View {

    @BindView(R.id.listView)
    SwipeMenuListView listView;
    @BindView(R.id.rt_container)
    RelativeLayout rtContainer;
    private CommonAdapter<MyRooms.DataBean> adapter;
    /**
     * The adapter is built on this list, and reloadListView and removeListViewForOne change the
     * adapter's contents.
     */
    private List<MyRooms.DataBean> mDatas = new ArrayList<>();
    private MyRooms myRooms;

    /**
     * Set to this activity in initView, which has to run before initData and the adapter read it.
     */
    private Context context;
    private VaryViewHelper varyViewHelper;
    /**
     * The row waiting to be deleted, set when the user confirms and read when the flag-14 reply
     * arrives. Only one pending delete is tracked at a time.
     */
    private int REMOVEPOSITION;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_homepage_managerooms;
    }

    @Override
    protected void onChildClick2(View v) {
        super.onChildClick2(v);
        if (v.getId() == R.id.title_right) {
            Intent intent = new Intent(this, EditorRoomIconActivity.class);
            // Passes key 1 to the editor, which decides what that value means.
            intent.putExtra("key", 1);
            UIUtils.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.room_manager));
        titleBar.titleRight.setText(UIUtils.getString(context, R.string.add_room));
        titleBar.titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The entry is removed before the reload, so a later resume reloads only if the entry is
        // set again.
        if (!TextUtils.isEmpty(SPutils.get("refresheditor"))) {
            SPutils.remove("refresheditor");
            myPresenter.myroomsDevices(HomePageFragment.HOOMID);
        }
    }

    @Override
    protected void initData() {
        // Created before the first request, so onSuccess can always switch between the empty and
        // data views.
        varyViewHelper = VaryViewHelperUtils.getDefaultViewHelper(this,rtContainer,null);
        varyViewHelper.setUpText(UIUtils.getString(context, R.string.nowtoaddroom));
        initAdapter();
        myPresenter.myroomsDevices(HomePageFragment.HOOMID);
    }

    @Override
    public HomeDataPresenter initPresenter() {
        return new HomeDataPresenter(this);
    }

    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets one red delete item 90dp wide, and that item is menu index 0 in
                // the click handler below.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(getResources().getDrawable(R.drawable.bgred));
                deleteItem.setWidth(UIUtils.dip2px(90));
                deleteItem.setTitle(UIUtils.getString(context, R.string.delete));
                deleteItem.setTitleSize(17);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setCloseInterpolator(new DecelerateInterpolator());
        listView.setOpenInterpolator(new DecelerateInterpolator());
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(final int positon, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The default room, matched by id, is refused with a toast and no dialog
                        // is shown.
                        if (adapter.getItem(positon).getId() == HomePageFragment.DefaultRoomid) {
                            UIUtils.showToast(UIUtils.getString(context, R.string.defaultroomcannotdelete));
                        }else {
                            signDialog = new SignDialog.Builder(ManageRoomsActivity.this)
                                    .setTitleText(UIUtils.getString(context, R.string.string_alarm))
                                    .setContentText(UIUtils.getString(context, R.string.deleteroom_canlostpeoplemessage))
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
                                            // The presenter receives the id as a string, and the
                                            // row is removed from the list only when a successful
                                            // reply arrives.
                                            myPresenter.deleteRoom("" + adapter.getItem(positon).getId());
                                            REMOVEPOSITION=positon;
                                        }
                                    })
                                    .create();
                            signDialog.show();
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ManageRoomsActivity.this, EditorRoomActivity.class);
                intent.putExtra("data", JsonUtils.parseBeantojson(adapter.getItem(position)));
                UIUtils.startActivity(intent);
            }
        });

        // A row's menu opens only when it is swiped to the left.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        adapter = new CommonAdapter<MyRooms.DataBean>(this, mDatas, R.layout.item_manageroom_bg) {
            @Override
            public void convert(ViewHolder viewHolder, MyRooms.DataBean item, int position) {
                viewHolder.setImageByUrl(R.id.iv_image, item.getRoomImg());
                viewHolder.setText(R.id.tv_name, item.getRoomName());
                // Shows the device count followed by the localized suffix, or "0" with the suffix
                // when the room's device list is null. For example, a room with 3 devices shows
                // "3" followed by the suffix.
                viewHolder.setText(R.id.tv_num, item.getDevices()!=null?item.getDevices().size()+UIUtils.getString(context, R.string.howmuchdevices):""+"0" +UIUtils.getString(context, R.string.howmuchdevices));
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    public void onSuccess(int flag, Object response) {
        hideLoaddialog();
        switch (flag) {
            case 10:
                myRooms = (MyRooms) response;
                if (myRooms != null && myRooms.getData() != null) {
                    // A null response or null data leaves the current rows in place.
                    adapter.reloadListView(myRooms.getData(),true);
                    HomePageFragment.ROOMNUM = adapter.getCount();
                }
                break;
            case 14:
                UIUtils.showToast(UIUtils.getString(context, R.string.string_deletecomplete));
                // Stores a "refresh" entry in SPutils; this class only writes it and never reads
                // it.
                SPutils.put("refresh","refresh");
                adapter.removeListViewForOne(REMOVEPOSITION);
                HomePageFragment.ROOMNUM = adapter.getCount();
                break;

        }
        // Runs after every flag, handled or not, so the empty view shows whenever the adapter is
        // left with no rows.
        if(adapter.getCount()==0){
            varyViewHelper.showEmptyView();
        }else {
            varyViewHelper.showDataView();
        }
    }

    @Override
    public void onfailed(int code, String errorInfo) {
        UIUtils.showToast(errorInfo);
        // The list and the empty-state view are left as they were.
        hideLoaddialog();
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
