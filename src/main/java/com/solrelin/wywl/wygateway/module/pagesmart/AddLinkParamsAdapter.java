/*
 * Shows one RecyclerView row per ability, each holding a grid of selectable options, and applies
 * the selection rules when an option is tapped. convert picks the option list according to
 * activity.CLICKTYPE, builds a grid adapter for it and attaches a click listener. The listener
 * keeps at most one option selected per grid and clears the abilities named by the chosen option's
 * doDisable list. It then writes the options back into the ability and refreshes both adapters.
 * activity.doDisable is shared by all rows, so a choice in one row can block taps in the others.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewAdapter;
import com.solrelin.wywl.wygateway.adapter.CommonRecyclerViewHolder;
import com.solrelin.wywl.wygateway.adapter.ViewHolder;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

class AddLinkParamsAdapter extends CommonRecyclerViewAdapter<AbilitiesBean> {

    private GridView gridView;
    /**
     * Supplies CLICKTYPE and the shared doDisable and adapteparams state that the listener reads
     * and updates.
     */
    final AddLinkActivity activity;
    /**
     * Ability beans indexed by row position. The listener casts each entry to AbilitiesBean and
     * writes changed options back into it.
     */
    final List abilities;

    AddLinkParamsAdapter(AddLinkActivity addLinkActivity, Context context, List datas, List abilities) {
        super(context, datas);
        this.activity = addLinkActivity;
        this.abilities = abilities;
    }

    public int getLayoutViewId(int i) {
        return R.layout.item_recycle_params;
    }

    public void convert(CommonRecyclerViewHolder commonRecyclerViewHolder, final AbilitiesBean abilitiesBean, final int i) {
        String abilityName;
        List list = new ArrayList();
        // With CLICKTYPE 0 the ability's own options become OptionsBean items through a JSON round
        // trip. With 1 they come from the nested list of its first OptionsBeanX. For any other
        // value the list stays empty and no title is set.
        if(activity.CLICKTYPE ==0) {
            list =JsonUtils.parseJsonToList(JsonUtils.parseBeantojson(abilitiesBean.getOptions()),
                    new TypeToken<List<OptionsBean>>() {
                    }.getType());
            abilityName = abilitiesBean.getAbilityName();
            commonRecyclerViewHolder.setText(R.id.tv_title, abilityName);
        }else  if(activity.CLICKTYPE ==1) {
            list.addAll(((AbilitiesBean.OptionsBeanX) abilitiesBean.getOptions().get(0)).getOptions());

            abilityName = ((AbilitiesBean.OptionsBeanX) abilitiesBean.getOptions().get(0)).getAbilityName();
            commonRecyclerViewHolder.setText(R.id.tv_title, abilityName);
        }
        // The field is overwritten on every bind, so it holds only the grid of the most recently
        // bound row.
        this.gridView = (GridView) commonRecyclerViewHolder.getView(R.id.grid_view);
        LogUtils.d("optionslist==" + JsonUtils.parseBeantojson(list));
        final List options = list;

        final CommonAdapter<OptionsBean> optionsAdapter = new CommonAdapter<OptionsBean>(this.activity, list, R.layout.item_textview) {
            public void convert(ViewHolder viewHolder, OptionsBean optionsBean, int position) {
                TextView text = (TextView) viewHolder.getView(R.id.textview);
                text.setText(optionsBean.getSpecName());
                int drawable;
                if(optionsBean.isSelect()){
                    text.setTextColor(UIUtils.getColor(R.color.themcolor));
                    drawable = R.drawable.bg_linkgrammar_select;
                }else{
                    text.setTextColor(UIUtils.getColor(R.color.black));
                    drawable = R.drawable.bg_linkgrammar_unselect;
                }
                text.setBackgroundResource(drawable);
                // Drawing a selected option that has a doDisable list copies that list to the
                // activity, so the stored value depends on which rows were drawn last.
                if(optionsBean.getDoDisable()!=null&&optionsBean.isSelect()){
                    activity.doDisable = optionsBean.getDoDisable();
                }
             }

        };
        this.gridView.setAdapter(optionsAdapter);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap is refused with a toast when the currently recorded doDisable list names
                // this row's ability.
                if(activity.doDisable!=null&&(activity.doDisable.contains(abilitiesBean.getAbilityIdentity()))){
                    LogUtils.d("doDisable==禁止了"+abilitiesBean.getAbilityIdentity());
                    UIUtils.showToast(UIUtils.getString(context, R.string.select_no));
                    return;
                }
                // Single choice: the tapped option toggles and every other option in the grid is
                // cleared. For example, with A selected, tapping B leaves only B selected. Tapping
                // B again leaves none selected and sets doDisable to null.
                for (int i = 0; i < options.size(); i++) {
                    if(i==position){
                        ((OptionsBean)options.get(position)).setSelect(!((OptionsBean)options.get(position)).isSelect());
                        // Taken from the tapped option only when the tap selected it.
                        activity.doDisable =((OptionsBean)options.get(position)).isSelect() ? ((OptionsBean)options.get(position)).getDoDisable() : null;
                        if(activity.doDisable!=null) {
                            LogUtils.d("doDisable==" + JsonUtils.parseBeantojson(activity.doDisable));

                            // deselect every option of the abilities that the chosen option disables
                            for (int j = 0; j < abilities.size(); j++) {
                                // For each ability named by the new doDisable list, every option
                                // of every OptionsBeanX it holds is deselected.
                                if (activity.doDisable.contains(((AbilitiesBean) abilities.get(j)).getAbilityIdentity())) {

                                    for (int k = 0; k < ((AbilitiesBean) abilities.get(j)).getOptions().size(); k++) {
                                        for (int l = 0; l < ((AbilitiesBean.OptionsBeanX) ((AbilitiesBean) abilities.get(j)).getOptions().get(k)).getOptions().size(); l++) {
                                            ((OptionsBean) ((AbilitiesBean.OptionsBeanX) ((AbilitiesBean) abilities.get(j)).getOptions().get(k)).getOptions().get(l)).setSelect(false);
                                        }
                                    }

                                }
                            }
                        }
                    }else {
                        ((OptionsBean) options.get(i)).setSelect(false);
                    }
                }
                // The loop's own i is out of scope here, so i is the row position passed to
                // convert. The edited options are stored back into that ability, converted through
                // JSON for CLICKTYPE 0 and set on the first OptionsBeanX for any other value.
                List l = null;
                    if(activity.CLICKTYPE==0) {
                        l = JsonUtils.parseJsonToList(JsonUtils.parseBeantojson(options),
                                new TypeToken<List<AbilitiesBean.OptionsBeanX>>() {
                                }.getType());
                        ((AbilitiesBean)abilities.get(i)).setOptions(l);
                    }else {
                        ((AbilitiesBean.OptionsBeanX)((AbilitiesBean)abilities.get(i)).getOptions().get(0)).setOptions(options);
                    }
                    // The outer adapter is refreshed as well, so rows whose options were cleared
                    // through doDisable are redrawn.
                    optionsAdapter.notifyDataSetChanged();
                    activity.adapteparams.notifyDataSetChanged();
            }
        });
    }
}
