/*
 * Handles a tap in one ability's option grid inside the parameter popup. At most one option per
 * grid stays selected, and selecting an option with an exclusion list stores that list in the
 * activity's doDisable and clears every excluded ability. The options are then written back to the
 * ability in selectList, and both the grid and the popup list are redrawn.
 */
package com.solrelin.wywl.wygateway.module.pagesmart;

import android.view.View;
import android.widget.AdapterView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.adapter.CommonAdapter;
import com.solrelin.wywl.wygateway.bean.AbilitiesBean;
import com.solrelin.wywl.wygateway.bean.OptionsBean;
import com.solrelin.wywl.wygateway.utils.JsonUtils;
import com.solrelin.wywl.wygateway.utils.LogUtils;
import com.solrelin.wywl.wygateway.utils.UIUtils;

import java.util.List;

class OptionClickListener implements AdapterView.OnItemClickListener {
    final ParamsAdapter paramsAdapter;
    final AbilitiesBean ability;
    /**
     * The grid's option list, the same list the grid adapter shows. position is the ability's row
     * in selectList; the tapped option's index comes in as the onItemClick parameter of the same
     * name.
     */
    final List options;
    final int position;
    final CommonAdapter adapter;

    OptionClickListener(ParamsAdapter paramsAdapter, AbilitiesBean ability, List options, int position, CommonAdapter adapter) {
        this.paramsAdapter = paramsAdapter;
        this.ability = ability;
        this.options = options;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is refused while this ability is listed in doDisable.
        if (paramsAdapter.activity.doDisable != null) {
            if (paramsAdapter.activity.doDisable.contains(ability.getAbilityIdentity())) {
                LogUtils.d("doDisable==" + "禁止了" + ability.getAbilityIdentity());
                UIUtils.showToast(UIUtils.getString(paramsAdapter.activity, R.string.select_no));
                return;
            }
        }

        // The tapped option is toggled and every other one cleared. For example, tapping option 1
        // of three selects it and clears 0 and 2, while tapping an already selected one leaves
        // none selected.
        for (int j = 0; j < options.size(); j++) {
            if (position == j) {
                ((OptionsBean) options.get(position)).setSelect(!((OptionsBean) options.get(position)).isSelect());
                // Taken from the tapped option only when the tap selected it.
                paramsAdapter.activity.doDisable = ((OptionsBean) options.get(position)).isSelect() ? ((OptionsBean) options.get(position)).getDoDisable() : null;
                // All options in every group of each excluded ability are cleared, not only the
                // first group.
                if (paramsAdapter.activity.doDisable != null) {
                    LogUtils.d("doDisable==" + JsonUtils.parseBeantojson(paramsAdapter.activity.doDisable));
                    for (int k = 0; k < paramsAdapter.selectList.size(); k++) {
                        if (paramsAdapter.activity.doDisable.contains(((AbilitiesBean) paramsAdapter.selectList.get(k)).getAbilityIdentity())) {
                            for (int m = 0; m < ((AbilitiesBean) paramsAdapter.selectList.get(k)).getOptions().size(); m++) {
                                for (int n = 0; n < ((AbilitiesBean) paramsAdapter.selectList.get(k)).getOptions().get(m).getOptions().size(); n++) {
                                    ((AbilitiesBean) paramsAdapter.selectList.get(k)).getOptions().get(m).getOptions().get(n).setSelect(false);
                                }
                            }
                        }
                    }
                }

            } else {
                ((OptionsBean) options.get(j)).setSelect(false);
            }
        }

        ((AbilitiesBean) paramsAdapter.selectList.get(this.position)).getOptions().get(0).setOptions(options);
        // Both adapters are redrawn so this grid and the other rows show the new selection.
        adapter.notifyDataSetChanged();
        paramsAdapter.activity.adapteparams.notifyDataSetChanged();
    }
}
