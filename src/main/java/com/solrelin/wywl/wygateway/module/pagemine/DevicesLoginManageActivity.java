/*
 * Lists the account's devices in a swipe list, one row per device identifier, with an edit item
 * and a delete item on each row. initView stores the context and builds the swipe menu and the row
 * adapter. initData requests the devices, and the answer replaces the adapter's rows. Confirming a
 * delete in the dialog records the row position and requests the list again. The adapter must
 * exist before the answer arrives, since onSuccess reloads it.
 */
package com.solrelin.wywl.wygateway.module.pagemine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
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
import com.solrelin.wywl.wygateway.base.BaseActivity;
import com.solrelin.wywl.wygateway.bean.SmartItemDataBean;
import com.solrelin.wywl.wygateway.httpretrofit.Glide.GlideImgManager;
import com.solrelin.wywl.wygateway.httpretrofit.MyCallback;
import com.solrelin.wywl.wygateway.httpretrofit.RetrofitManager;
import com.solrelin.wywl.wygateway.utils.UIUtils;
import com.solrelin.wywl.wygateway.view.SignDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类描述:设备登录管理
 */
public class DevicesLoginManageActivity extends BaseActivity {
    @BindView(R.id.swipeMenu_listView)
    SwipeMenuListView swipeMenuListView;
    /**
     * Set in initView and used by the swipe menu creator to read strings.
     */
    private Context context;

    private List<SmartItemDataBean> mDatas = new ArrayList<>();
    private CommonAdapter<SmartItemDataBean> adapter;
    /**
     * Holds the position of the row whose delete was last confirmed.
     */
    private int deletePosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pagemine_deviceloginmanage;
    }

    @Override
    protected void initData() {
        getHttpLoginDevices();
    }

    private void getHttpLoginDevices() {
        // onComplete and onFailure are empty, so a failed request leaves the list as it was.
        RetrofitManager.getInstance().accountDevices().enqueue(new MyCallback<Object>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object bean) {
                // Each of the answer's devices is a row titled with its identifier.
                List<SmartItemDataBean> devices = new ArrayList<>();
                // The answer must be a map whose "data" entry is a list of maps; another shape
                // makes a cast throw. A device with no "deviceIdentifier" entry gets the title
                // "null" from String.valueOf.
                for (Object device : (List<?>) ((Map<?, ?>) bean).get("data")) {
                    SmartItemDataBean row = new SmartItemDataBean();
                    row.setSceneName(String.valueOf(((Map<?, ?>) device).get("deviceIdentifier")));
                    devices.add(row);
                }
                // Rows built here set only the scene name, so each row shows the identifier and
                // whatever the other bean fields hold by default.
                adapter.reloadListView(devices, true);
            }

            @Override
            public void onFailure(int type, String message) {

            }
        });
    }

    @Override
    protected void initView() {
        context = this;
        titleBar.titleMiddle.setText(UIUtils.getString(this, R.string.device_login));
        initAdapter();
    }

    private void initAdapter() {
        // Each row gets two items, edit at 85dp and delete at 60dp, added in that order, so they
        // arrive as index 0 and index 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        DevicesLoginManageActivity.this);
                openItem.setWidth(UIUtils.dip2px(85));
                openItem.setIcon(R.mipmap.editor_smart);
                openItem.setTitle(UIUtils.getString(context, R.string.editor));
                openItem.setTitleSize(14);
                openItem.setTitleColor(UIUtils.getColor(R.color.text_gray6));
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        DevicesLoginManageActivity.this);
                deleteItem.setWidth(UIUtils.dip2px(60));
                deleteItem.setIcon(R.mipmap.delete_smart);
                deleteItem.setTitle(UIUtils.getString(context, R.string.delete));
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(UIUtils.getColor(R.color.red));
                // add to menu
                menu.addMenuItem(openItem);
                menu.addMenuItem(deleteItem);

            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setCloseInterpolator(new DecelerateInterpolator());
        swipeMenuListView.setOpenInterpolator(new DecelerateInterpolator());
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // The dialog is kept in a field so its own button handlers can dismiss it.
            public SignDialog signDialog;

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Only index 1, the delete item, has a case; tapping the edit item does
                    // nothing.
                    case 1:
                        //删除设备确定提示
                        signDialog = new SignDialog.Builder(DevicesLoginManageActivity.this).setTitleText("提示").setContentText("确定要删除此设备吗?")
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
                                        // The confirmed position is stored and the list is fetched
                                        // again; nothing is removed locally.
                                        deletePosition = position;
                                        getHttpLoginDevices();

                                    }
                                }).create();
                        signDialog.show();
                        break;
                }
                return false;
            }
        });

        //给adapter设值
        adapter = new CommonAdapter<SmartItemDataBean>(this, mDatas, R.layout.item_link_scene) {
            // These fields are reassigned on each bind and hold only the last row's views.
            public RelativeLayout rt_container;
            public CheckBox cbSelect;
            private RecyclerView recyclerviewItem;

            @Override
            public void convert(ViewHolder holder, SmartItemDataBean item, int position) {
                cbSelect = holder.getView(R.id.cb_select);
                rt_container = holder.getView(R.id.rt_container);
                recyclerviewItem = holder.getView(R.id.recyclerview_item);
                holder.setText(R.id.tv_title, item.getSceneName());
                // The checkbox is unchecked only when execManural is 0; any other value checks it.
                if (item.getExecManural() == 0) {
                    cbSelect.setChecked(false);
                } else {
                    cbSelect.setChecked(true);
                }
                //recyclerview
                LinearLayoutManager layoutManager = new LinearLayoutManager(DevicesLoginManageActivity.this, RecyclerView.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        //返回false可以禁止RecyclerView 横向滑动
                        return false;
                    }
                };
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerviewItem.setLayoutManager(layoutManager);
                List<String> images = item.getImages();
                // A null image list becomes an empty one, so the nested list shows nothing instead
                // of failing.
                if (images == null) {
                    images = new ArrayList<>();
                }
                // A new image adapter is built on every bind, with each image loaded through Glide
                // into the item_link_image layout.
                CommonRecyclerViewAdapter<String> recyclerViewAdapter = new CommonRecyclerViewAdapter<String>(DevicesLoginManageActivity.this, images) {
                    private ImageView imageLink;

                    @Override
                    public void convert(CommonRecyclerViewHolder holder, String item, final int position) {
                        imageLink = holder.getView(R.id.image_link);
                        GlideImgManager.loadImage(DevicesLoginManageActivity.this, item, imageLink);
                    }

                    @Override
                    public int getLayoutViewId(int postion) {
                        return R.layout.item_link_image;
                    }
                };
                recyclerviewItem.setAdapter(recyclerViewAdapter);
            }

        };
        // The adapter starts empty over mDatas and is filled by the device request.
        swipeMenuListView.setAdapter(adapter);
    }
}
