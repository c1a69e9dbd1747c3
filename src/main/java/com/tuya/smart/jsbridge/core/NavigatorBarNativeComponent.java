/*
 * Carries out navigation-bar commands sent by action id to a hybrid web container: titles, toolbar
 * visibility and colour, the close icon and a right-hand menu item. doAction picks a branch by id,
 * casts the payload to the type that branch expects and always returns null. Every branch forwards
 * to the container instance, and each helper does nothing when the context is null. The one piece
 * of state, mSetTitle, remembers an explicitly chosen title so that a later page-based reset does
 * not overwrite it.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class NavigatorBarNativeComponent implements INativeComponent<HybridContext> {
    /**
     * Last title set by setTitle or startTitleByPage. Null means none was set, which lets
     * resetTitleByPage apply the page's own title.
     */
    private String mSetTitle;

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    @Override
    public Object doAction(HybridContext hybridContext, int id, Object o) {
        if (id == R.id.navigator_set_title_action) {
            setTitle(hybridContext, (String) o);
        } else if (id == R.id.navigator_show_toolbar_action) {
            showToolbar(hybridContext);
        } else if (id == R.id.navigator_hide_toolbar_action) {
            hideToolbar(hybridContext);
        } else if (id == R.id.navigator_rest_title_by_page_action) {
            resetTitleByPage(hybridContext, (String) o);
        } else if (id == R.id.navigator_close_icon_display_action) {
            showOrHideCloseIcon(hybridContext, (boolean) o);
        } else if (id == R.id.navigator_set_righturl_clickurl_action) {
            try {
                // The two-element payload is {title, click listener}, and the item is shown as a
                // non-notification entry.
                Object[] params = (Object[]) o;
                if (params != null && params.length == 2) {
                    setRightTitleWitchClickUrl(hybridContext, (String) params[0], false, (View.OnClickListener) params[1]);
                }
            } catch (Exception e) {
                // malformed parameters are ignored
            }
        } else if (id == R.id.navigator_set_toolbar_bg_color_action) {
            setToolBarBgColor(hybridContext, (String) o);
        }else if (id==R.id.navigator_start_title_page_action){
            startTitleByPage(hybridContext,(String)o);
        } else if (id == R.id.navigator_set_righturl_notification_clickurl_action) {
            try {
                // The three-element payload is {title, notification flag, click listener}.
                Object[] params = (Object[]) o;
                if (params != null && params.length == 3) {
                    setRightTitleWitchClickUrl(hybridContext, (String) params[0], (Boolean) params[1], (View.OnClickListener) params[2]);
                }
            } catch (Exception e) {
                // malformed parameters are ignored
            }

        }
        return null;
    }

    private void setRightTitleWitchClickUrl(HybridContext hybridContext, String title, boolean isNotification, View.OnClickListener listener) {
        if (hybridContext != null) {
            // A null or empty title hides the menu item and is passed on as "", so the container
            // never receives a null title.
            boolean display = !TextUtils.isEmpty(title);
            if (!display) {
                title = "";
            }
            hybridContext.getContainerInstance().updateOptionMenu(display, title, isNotification, listener);
        }
    }

    private void setTitle(HybridContext hybridContext, String title) {
        if (hybridContext != null) {
            mSetTitle = title;
            hybridContext.getContainerInstance().setTitle(title);
        }
    }

    private void startTitleByPage(HybridContext hybridContext, String url) {
        if (hybridContext != null) {
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
                String title = uri.getQueryParameter("_ty_navTitle");
                mSetTitle = title;
                if (title != null) {
                    hybridContext.getContainerInstance().setTitle(title);
                }
            }

        }
    }


    private void setToolBarBgColor(HybridContext hybridContext, String color) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().setTitleBgColor(color);
        }
    }

    private void showToolbar(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().showToolbar();
        }
    }

    private void hideToolbar(HybridContext hybridContext) {
        if (hybridContext != null) {
            hybridContext.getContainerInstance().hideToolbar();
        }
    }

    private void resetTitleByPage(HybridContext hybridContext,String title){
        if (hybridContext != null) {
            // Applies the page title only when no explicit title is remembered, so a title set
            // through setTitle wins over the page's own.
            if (mSetTitle==null){
                hybridContext.getContainerInstance().setTitle(title);
            }
        }
    }

    private void showOrHideCloseIcon(HybridContext hybridContext, boolean display) {
        if (hybridContext != null) {
            // GONE rather than INVISIBLE, so the hidden icon frees its space in the bar.
            hybridContext.getContainerInstance().getCloseIcon().setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }
}
