/*
 * Lists voice command categories parsed from a JSON "data" argument and reports taps to the
 * hosting VoiceActivity. initView turns the string into a list of VoiceListData and shows each
 * title. On a click, it passes the position, the title and the item converted back to JSON to
 * selectClass. With no arguments or empty data, no adapter is set and the list stays blank.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.VoiceListData;
import com.solrelin.wywl.wygateway.utils.JsonUtils;

import java.util.List;

public class VoiceSpeakClassFragment extends BaseFragment {
    private CommonRecyclerViewAdapter<VoiceListData> adapter;
    private List<VoiceListData> voiceList;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voicepage_class;
    }

    @Override
    protected void initView() {
        // 接收传递的数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            String data = arguments.getString("data");
            if (!TextUtils.isEmpty(data)) {
                // The anonymous TypeToken subclass carries the full generic type
                // List<VoiceListData> to the parser, which a plain class literal cannot express.
                voiceList = (List<VoiceListData>) JsonUtils.parseJsonToList(data,
                        new TypeToken<List<VoiceListData>>() {
                        }.getType());

                adapter = new CommonRecyclerViewAdapter<VoiceListData>(getActivity(), voiceList) {
                    @Override
                    public int getLayoutViewId(int viewType) {
                        return R.layout.item_voice_classspeak;
                    }

                    @Override
                    public void convert(CommonRecyclerViewHolder holder, VoiceListData item, int position) {
                        holder.setText(R.id.tv_should, item.getTitle());
                    }

                };
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerview.setLayoutManager(manager);
                recyclerview.setAdapter(adapter);
                // The listener is attached inside this branch, so it exists only when data was
                // parsed. The host is cast to VoiceActivity, so this fragment must be placed in
                // that activity. The item is turned back into JSON so the receiver gets the whole
                // category and not just its title.
                adapter.setOnRecyclerViewItemClickListener(new CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        ((VoiceActivity) getActivity()).selectClass(pos, adapter.getItem(pos).getTitle(),
                                JsonUtils.parseBeantojson(adapter.getItem(pos)));
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {

    }
}
