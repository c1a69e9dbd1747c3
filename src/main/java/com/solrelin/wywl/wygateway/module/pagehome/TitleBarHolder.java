package com.solrelin.wywl.wygateway.module.pagehome;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelin.wywl.wygateway.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The common title bar (common_title_layout) of the screen that is being set up, for screens that
 * reach it statically instead of through BaseActivity's titleBar field.
 * <p>
 * Each slot acts on its view in the newest open activity that is not finishing. During onCreate
 * that is the activity being created, and in onActivityResult it is the activity receiving the
 * result, because the one that sent it has already called finish(). Open activities are tracked by
 * {@link #callbacks}, which the Application registers (as it does MultiLanguageUtils.callbacks).
 * A slot does nothing when no such activity or view exists.
 */
public final class TitleBarHolder {

    static final TextSlot titleMiddle = new TextSlot(R.id.title_middle);
    static final TextSlot titleRight = new TextSlot(R.id.title_right);
    static final ImageSlot titleImageRight = new ImageSlot(R.id.title_image_right);

    /**
     * Created and not yet destroyed activities, oldest first.
     */
    private static final List<WeakReference<Activity>> openActivities = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs inside super.onCreate, so the activity is tracked before its initView/initData.
            remove(activity);
            openActivities.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }
    };

    private TitleBarHolder() {
    }

    private static void remove(Activity activity) {
        for (int i = openActivities.size() - 1; i >= 0; i--) {
            Activity a = openActivities.get(i).get();
            if (a == null || a == activity) {
                openActivities.remove(i);
            }
        }
    }

    /**
     * The view with this id in the newest open activity that is not finishing, or null.
     */
    private static View find(int id) {
        for (int i = openActivities.size() - 1; i >= 0; i--) {
            Activity a = openActivities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a.findViewById(id);
            }
        }
        return null;
    }

    static class TextSlot {
        private final int id;

        TextSlot(int id) {
            this.id = id;
        }

        void setText(CharSequence text) {
            View v = find(id);
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
        }

        void setVisibility(int visibility) {
            View v = find(id);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    static class ImageSlot {
        private final int id;

        ImageSlot(int id) {
            this.id = id;
        }

        void setImageResource(int resId) {
            View v = find(id);
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(resId);
            }
        }

        void setVisibility(int visibility) {
            View v = find(id);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }
}
