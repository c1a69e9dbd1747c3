/*
 * Shows a conversation as a vertical list, where each SpeakData entry appears in either a
 * right-hand or a left-hand text view. initView seeds mDatas with a "voice" string from the
 * arguments when one is present, then builds the adapter over that list. Later entries arrive
 * through setSpeakContent, which appends to mDatas, notifies the adapter and scrolls to the newest
 * row.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.SpeakData;
import com.solrelin.wywl.wygateway.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceContentFragment extends BaseFragment {
    private CommonRecyclerViewAdapter<SpeakData> adapter;
    private List<SpeakData> mDatas = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voicepage_content;
    }

    @Override
    protected void initView() {
        //判断是否传递数据过来
        String voice = getArguments().getString("voice");
        // A non-empty "voice" becomes the first entry, marked as the user's own speech. Clearing
        // the arguments afterwards keeps it from being added again if initView runs a second time.
        if (!TextUtils.isEmpty(voice)) {
            mDatas.add(new SpeakData(true, voice));
            getArguments().clear();
        }
        adapter = new CommonRecyclerViewAdapter<SpeakData>(getActivity(), mDatas) {

            private TextView tvLeft;
            private TextView tvRight;

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_voice_content;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, SpeakData item, int position) {
                tvLeft = (TextView) holder.getView(R.id.tv_left);
                tvRight = (TextView) holder.getView(R.id.tv_right);
                // The user's own lines go on the right in double quotes (content hello shows as
                // "hello"); other lines go on the left unquoted. Each branch also hides the other
                // view, so a reused holder never shows both.
                if (item.isMyspeak()) {
                    tvLeft.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_right, "\"" + item.getContent() + "\"");
                } else {
                    tvLeft.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    holder.setText(R.id.tv_left, item.getContent());
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    public void setSpeakContent(SpeakData data) {
        LogUtils.d("更新说话列表");
        // Calls that arrive before initView has built the adapter are dropped, not queued.
        // Scrolling to size minus one, e.g. 3 for four entries, brings the new last row into view.
        if (adapter != null) {
            mDatas.add(data);
            adapter.notifyDataSetChanged();
            recyclerview.smoothScrollToPosition(mDatas.size() - 1);
        }
    }

}
