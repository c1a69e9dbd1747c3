// Stand-in for androidx.navigation (served only for androidx fragments; this app has support-library
// fragments): only the members this app calls, over support fragments and res/navigation graphs.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

/** Finds the {@link NavController} of the navigation host a view sits in. */
public final class Navigation {

    private Navigation() {
    }

    /** The controller of the host around (or at) the view {@code viewId} of {@code activity}. */
    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity " + activity);
        }
        NavController controller = find(view);
        if (controller == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
        return controller;
    }

    /** The controller of the host around (or at) {@code view}. */
    public static NavController findNavController(View view) {
        NavController controller = find(view);
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    /** Marks {@code view} (a host's root view) as the one holding {@code controller}. */
    public static void setViewNavController(View view, NavController controller) {
        view.setTag(controller);
    }

    private static NavController find(View view) {
        while (view != null) {
            Object tag = view.getTag();
            if (tag instanceof NavController) {
                return (NavController) tag;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
