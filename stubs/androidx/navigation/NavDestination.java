// Stand-in for androidx.navigation (served only for androidx fragments; this app has support-library
// fragments): only the members this app calls, over support fragments and res/navigation graphs.
package androidx.navigation;

import android.util.SparseArray;

/** A screen of a navigation graph: a {@code <fragment>} element with its id, class, label and actions. */
public class NavDestination {

    private final int id;
    private final String className;
    private final CharSequence label;
    final SparseArray<NavGraph.Action> actions = new SparseArray<>();

    NavDestination(int id, String className, CharSequence label) {
        this.id = id;
        this.className = className;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    /** The {@code android:label} of the destination, or null. */
    public CharSequence getLabel() {
        return label;
    }

    String getClassName() {
        return className;
    }
}
