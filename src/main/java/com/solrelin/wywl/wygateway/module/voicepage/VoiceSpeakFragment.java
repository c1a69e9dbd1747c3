/*
 * Shows sample phrases the user can say, taken from a category passed in the arguments, and
 * rotates them when there are many. initView parses the "data" JSON into a VoiceListData whose
 * getDatas is itself a JSON list of strings, sets the heading from "title", and fills the list.
 * With more than six phrases, getRodom shows a random six and schedules the handler to replay the
 * fade-in and pick again. onStop and onStart pause and resume that cycle. With six or fewer
 * phrases, all are shown once and no timer runs.
 */
package com.solrelin.wywl.wygateway.module.voicepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.base.BaseFragment;
import com.solrelin.wywl.wygateway.bean.VoiceListData;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 语音说话界面
 */
public class VoiceSpeakFragment extends BaseFragment {


    /**
     * The adapter starts over the empty mLists; the rows shown are whatever list refreshDatas last
     * received.
     */
    private CommonRecyclerViewAdapter<String> adapter;
    private List<String> mLists = new ArrayList<>();
    //全部的数据，但是超过6条的遵从随机6条展示规则
    private List<String> mDatas = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_youcanspeak)
    TextView tvYoucanspeak;
    /**
     * Message 0 runs the animation again and picks another six. getRodom posts it, and onStart
     * posts it again after onStop removed it, so it repeats every 5 seconds while started.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                initAinm();
                getRodom(mDatas);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voicepage_speak;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString("title");
            String data = arguments.getString("data");
            if (!TextUtils.isEmpty(data)) {
                // The category is parsed in two stages, first the bean and then its datas string
                // as a list of phrases, which replaces the empty default mDatas.
                VoiceListData voiceListData = JsonUtils.parseJsonToBean(data, VoiceListData.class);
                LogUtils.d("voiceListData===========" + voiceListData.getDatas());
                mDatas = (List<String>) JsonUtils.parseJsonToList(voiceListData.getDatas(),
                        new TypeToken<List<String>>() {
                        }.getType());
            }
            // With no title, only tvYoucanspeak shows, with the stock prompt. With a title,
            // tvTitle2 carries the stock prompt and tvYoucanspeak carries the title.
            if (TextUtils.isEmpty(title)) {
                tvYoucanspeak.setVisibility(View.VISIBLE);
                tvTitle2.setVisibility(View.GONE);
                tvYoucanspeak.setText(UIUtils.getString(getActivity(), R.string.youcanspeak));
            } else {
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setText(UIUtils.getString(getActivity(), R.string.youcanspeak));
                tvYoucanspeak.setText(title);
            }
        }

        initAinm();
        adapter = new CommonRecyclerViewAdapter<String>(getActivity(), mLists) {

            @Override
            public int getLayoutViewId(int viewType) {
                return R.layout.item_voice_shouldspeak;
            }

            @Override
            public void convert(CommonRecyclerViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_should, "\"" + item + "\"");
            }

        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);
        // The random path needs more than six phrases because getRodom reads indexes 0 to 5. With
        // six or fewer, the whole list is shown as it is.
        if (mDatas != null && mDatas.size() > 6) {
            getRodom(mDatas);
        } else {
            adapter.refreshDatas(mDatas, true);
        }
    }

    private void getRodom(List<String> mDatas) {

        List<String> newMdata = new ArrayList<>();

        // Shuffling reorders mDatas itself, so each round takes the first six of a new order. For
        // example, with ten phrases six are shown and four wait for a later shuffle.
        Collections.shuffle(mDatas);
        for (int i = 0; i < 6; i++) {
            newMdata.add(mDatas.get(i));
        }
        adapter.refreshDatas(newMdata, true);
        // Each round schedules the next one, and that is what keeps the rotation going.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    private void initAinm() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_speak);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Rows fade in one after another, each starting 0.3 of the animation's duration after the
        // previous row.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.3f);
        recyclerview.setLayoutAnimation(controller);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start, getRodom from initView has already posted a message, so this check
        // skips it and avoids two rounds every 5 seconds. After onStop has removed the message,
        // this restores the cycle.
        if (mDatas != null && mDatas.size() > 6 && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }
}
