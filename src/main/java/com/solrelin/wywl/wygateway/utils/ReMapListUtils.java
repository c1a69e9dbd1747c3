/*
 * Groups invitation entries into runs by their date string, for a pinned-section list. A
 * LinkedHashMap is keyed by a DataBean that stands for the current run; a new key bean is created
 * whenever an entry's date differs from the previous entry's. Each map entry then becomes one
 * PinnedSectionBeanTwolist that holds the date and that run's entries, in insertion order.
 */
package com.solrelin.wywl.wygateway.utils;

import android.net.ParseException;

import com.solrelin.wywl.wygateway.bean.InvitationListData;
import com.solrelin.wywl.wygateway.bean.PinnedSectionBean;
import com.solrelin.wywl.wygateway.bean.PinnedSectionBeanTwolist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReMapListUtils {
    private static final int SECTION = 0;
    private static final int ITEM = 1;

    //按时间归类
    public static ArrayList<PinnedSectionBeanTwolist> getData(List<InvitationListData.DataBean> mArray) {
        ArrayList<PinnedSectionBean> mData = new ArrayList<>();
        ArrayList<PinnedSectionBeanTwolist> mSection = new ArrayList<>();

        Map<InvitationListData.DataBean, List<InvitationListData.DataBean>> sectionMap = new LinkedHashMap<>();

        // Key bean for the current run; it is reassigned only when the date changes, so
        // consecutive entries with equal dates share one key.
        InvitationListData.DataBean time = new InvitationListData.DataBean();
        for (int i = 0; i < mArray.size(); i++) {
            try {
                InvitationListData.DataBean recruitTime = mArray.get(i);
                String temp = recruitTime.getDate();

                // While the key has no date yet, as on the first entry, it is kept and simply
                // given the entry's date below.
                if (time.getDate() == null || "".equals(time.getDate())) {

                } else {
                    //条件成立则创建新分区
                    if (!temp.equals(time.getDate().toString())) {
                        time = new InvitationListData.DataBean();//新建一个Bean
                    }
                }
                //设置section数据
                time.setDate(temp);//每次读取数据对应的分区

                //检查分区是否存在section中
                List<InvitationListData.DataBean> items = sectionMap.get(time);

                // The first entry of a run starts a new list.
                if (items == null) {
                    items = new ArrayList<>();
                }

                //添加内容到map里
                // 将同一时间区间，加入到一个组
                String logTime = mArray.get(i).getTime();
                mArray.get(i).setTime(logTime);

                items.add(mArray.get(i));
                // Putting after adding registers a newly created list; for an existing run it
                // stores the same list again.
                sectionMap.put(time, items);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //归并分区数据到mSection以及mData中
        for (Map.Entry<InvitationListData.DataBean,List<InvitationListData.DataBean>> section: sectionMap.entrySet()) {
            InvitationListData.DataBean t = section.getKey();
            mData.add(new PinnedSectionBean(SECTION, t));

            PinnedSectionBeanTwolist b = new PinnedSectionBeanTwolist();
            // The section title is the key's date, and its details are the same list collected in
            // the loop above.
            b.setTime(t.getDate());
            b.setDetails(section.getValue());
            mSection.add(b);

        }
        return mSection;
    }


}
