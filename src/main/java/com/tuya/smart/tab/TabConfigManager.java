/*
 * A process-wide singleton that supplies tab appearance: a two-state text colour list, default
 * titles and selector icons looked up by tab name, and the navigation bar to use. Icons come first
 * from the iconResIds map. Otherwise they come from drawables named by convention for four known
 * tab names, resolved at runtime through getIdentifier. The nav bar comes from a registered
 * AbsTabStyleService when that service yields one, and otherwise a new DefaultNavBar is used.
 */
package com.tuya.smart.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.UiThread;
import android.support.v4.util.Pair;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.tab.bar.AbsTabStyleService;
import com.tuya.smart.api.tab.bar.INavBar;

import java.util.Map;

public class TabConfigManager {
    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile TabConfigManager instance;

    private boolean styleEnabled = false;


    private String configFileName = "tab_config.json";
    private int selectedColor;
    private int normalColor;

    private Map<String, Integer> titleResIds;
    private Map<String, Pair<Integer, Integer>> iconResIds;

    private TabConfigManager() {
    }

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static TabConfigManager getInstance() {
        if (null == instance) {
            synchronized (TabConfigManager.class) {
                if (null == instance) {
                    instance = new TabConfigManager();
                }
            }
        }
        return instance;
    }

    public ColorStateList getTabTextColor(Context context) {
        // A view takes the colour of the first state set it matches: an unselected view matches
        // the negated entry and gets normalColor, and a selected view gets selectedColor.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected}};
        int[] colors = new int[]{normalColor, selectedColor};
        return new ColorStateList(states, colors);
    }

    public String getDefaultTitle(Context context, String tabName) {
        // A missing map or an unknown tab name gives an empty string and a warning instead of an
        // exception.
        if (null != titleResIds && null != titleResIds.get(tabName)) {
            return context.getString(titleResIds.get(tabName));
        } else {
            LogUtil.w("TabConfig", "no default title found: " + tabName);
            return "";
        }
    }

    public Drawable getTabDrawable(Context context, String tabName) {
        if (null != iconResIds) {
            Pair<Integer, Integer> iconIds = iconResIds.get(tabName);
            if (null != iconIds && null != iconIds.first && null != iconIds.second) {
                // second is passed in the same position as the normal drawable in the fallback
                // call below, and first in the selected position. The pair is used only when both
                // ids are present.
                return TabDrawableFactory.createSelector(context, iconIds.second, iconIds.first);
            }
        }

        int resDrawableNormal = 0;
        int resDrawableSelected = 0;
        // For example, "scene" looks up tabconfig_ty_nav_scene_normal and
        // tabconfig_ty_nav_scene_selected in the app's package. Any other name leaves both ids at
        // 0.
        switch (tabName) {
            case "home":
                resDrawableNormal = getResourceId(context, "drawable", "tabconfig_ty_nav_home_normal");
                resDrawableSelected = getResourceId(context, "drawable", "tabconfig_ty_nav_home_selected");
                break;
            case "scene":
                resDrawableNormal = getResourceId(context, "drawable", "tabconfig_ty_nav_scene_normal");
                resDrawableSelected = getResourceId(context, "drawable", "tabconfig_ty_nav_scene_selected");
                break;
            case "mall":
                resDrawableNormal = getResourceId(context, "drawable", "tabconfig_ty_nav_mall_normal");
                resDrawableSelected = getResourceId(context, "drawable", "tabconfig_ty_nav_mall_selected");
                break;
            case "profile":
                resDrawableNormal = getResourceId(context, "drawable", "tabconfig_ty_nav_profile_normal");
                resDrawableSelected = getResourceId(context, "drawable", "tabconfig_ty_nav_profile_selected");
                break;
            default:
                break;
        }
        // getIdentifier returns 0 for a missing resource, so a tab with only one of the two
        // drawables still gets null.
        if (resDrawableNormal != 0 && resDrawableSelected != 0) {
            return TabDrawableFactory.createSelector(context, resDrawableNormal, resDrawableSelected);
        } else {
            LogUtil.d("TabConfig", "no cuntom drawable found: " + tabName);
            return null;
        }
    }

    /**
     * whether the style is enabled
     */
    public boolean isStyleEnabled() {
        return styleEnabled;
    }

    @UiThread
    public INavBar getNavBar() {
        INavBar navBar = null;
        // The service is looked up by interface name. Both a missing service and a service whose
        // getNavBar returns null lead to the default bar.
        AbsTabStyleService styleService = ((AbsTabStyleService) MicroContext.findServiceByInterface(AbsTabStyleService.class.getName()));
        if (null != styleService) {
            navBar = styleService.getNavBar();
        }
        if (null == navBar) {
            navBar = new DefaultNavBar();
        }
        return navBar;
    }

    /**
     * On failure this returns 0, the same value getIdentifier returns for a name it cannot find,
     * so callers treat both cases alike.
     */
    private int getResourceId(Context ctx, String type, String resName) {
        try {
            return ctx.getResources().getIdentifier(resName, type, ctx.getPackageName());
        } catch (Exception e) {
            LogUtil.e("TuyaTabConfig", "getResId error", e);
            return 0;
        }
    }

}
