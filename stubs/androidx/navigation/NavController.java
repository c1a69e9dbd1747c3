// Stand-in for androidx.navigation (served only for androidx fragments; this app has support-library
// fragments): only the members this app calls, over support fragments and res/navigation graphs.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Moves between the destinations of a navigation graph inside one container: each destination is
 * a fragment put into the container; every move after the start destination is a fragment
 * back-stack entry, so Back (and {@link #navigateUp()}, {@link #popBackStack(int, boolean)})
 * returns to the previous screen with its state.
 */
public class NavController {

    private static final String KEY_IDS = "nav:ids";
    private static final String KEY_NAMES = "nav:names";

    /** One screen on the back stack: its destination and the tag/back-stack name of its fragment. */
    private static final class Entry {
        final NavDestination destination;
        final String name;
        /** Whether its fragment back-stack entry exists yet (the start entry has none). */
        boolean committed;

        Entry(NavDestination destination, String name) {
            this.destination = destination;
            this.name = name;
        }
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Entry> backStack = new ArrayList<>();
    private NavGraph graph;
    private int nextKey;

    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // Back pressed in the activity pops the fragment back stack directly: follow it.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                syncWithFragments();
            }
        });
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphResId) {
        graph = NavGraph.inflate(context, graphResId);
        backStack.clear();
        NavDestination start = graph.destinations.get(graph.startDestination);
        if (start == null) {
            throw new IllegalArgumentException("navigation graph " + name(graphResId) + " has no start destination");
        }
        show(start, null);
    }

    /** The state to hand to {@link #restoreState} after the fragments are recreated. */
    public Bundle saveState() {
        Bundle state = new Bundle();
        int[] ids = new int[backStack.size()];
        String[] names = new String[backStack.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = backStack.get(i).destination.getId();
            names[i] = backStack.get(i).name;
        }
        state.putIntArray(KEY_IDS, ids);
        state.putStringArray(KEY_NAMES, names);
        return state;
    }

    /** Reads the graph again and takes back the back stack saved by {@link #saveState}. */
    public void restoreState(int graphResId, Bundle state) {
        graph = NavGraph.inflate(context, graphResId);
        backStack.clear();
        int[] ids = state.getIntArray(KEY_IDS);
        String[] names = state.getStringArray(KEY_NAMES);
        for (int i = 0; ids != null && i < ids.length; i++) {
            Entry entry = new Entry(graph.destinations.get(ids[i]), names[i]);
            entry.committed = true;
            backStack.add(entry);
            nextKey++;
        }
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1).destination;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    /**
     * Goes to the destination named by {@code resId}: an action of the current destination, a
     * graph-wide action, or a destination id. {@code args} become the fragment's arguments.
     */
    public void navigate(int resId, Bundle args) {
        NavDestination current = getCurrentDestination();
        NavGraph.Action action = current != null ? current.actions.get(resId) : null;
        if (action == null && graph != null) {
            action = graph.actions.get(resId);
        }
        int destinationId = action != null ? action.destinationId : resId;
        NavDestination destination = graph != null ? graph.destinations.get(destinationId) : null;
        if (destination == null) {
            throw new IllegalArgumentException("navigation destination " + name(resId)
                    + " is unknown to this NavController");
        }
        if (action != null && action.popUpTo != 0) {
            popBackStack(action.popUpTo, action.popUpToInclusive);
        }
        show(destination, args);
    }

    /** Goes back one screen; false when already at the first one. */
    public boolean navigateUp() {
        if (backStack.size() <= 1) {
            return false;
        }
        popFrom(backStack.size() - 1);
        return true;
    }

    /**
     * Goes back to the last screen of {@code destinationId} (and past it when {@code inclusive});
     * false when it is not on the back stack or nothing would be popped.
     */
    public boolean popBackStack(int destinationId, boolean inclusive) {
        for (int i = backStack.size() - 1; i >= 0; i--) {
            if (backStack.get(i).destination.getId() == destinationId) {
                int from = inclusive ? i : i + 1;
                if (from >= backStack.size()) {
                    return false;
                }
                popFrom(from);
                return true;
            }
        }
        return false;
    }

    private void show(NavDestination destination, Bundle args) {
        Fragment fragment = Fragment.instantiate(context, destination.getClassName(), args);
        Entry entry = new Entry(destination, destination.getId() + ":" + nextKey++);
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction()
                .replace(containerId, fragment, entry.name);
        if (backStack.isEmpty()) {
            entry.committed = true;
        } else {
            ft.addToBackStack(entry.name);
        }
        ft.commitAllowingStateLoss();
        backStack.add(entry);
    }

    /** Pops the entries from index {@code from} to the top. */
    private void popFrom(int from) {
        if (from == 0) {
            if (backStack.size() > 1) {
                fragmentManager.popBackStack(backStack.get(1).name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Fragment start = fragmentManager.findFragmentByTag(backStack.get(0).name);
            if (start != null) {
                fragmentManager.beginTransaction().remove(start).commitAllowingStateLoss();
            }
        } else {
            fragmentManager.popBackStack(backStack.get(from).name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        backStack.subList(from, backStack.size()).clear();
    }

    /** Drops the entries whose fragment back-stack entry was popped outside this controller. */
    private void syncWithFragments() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            names.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (int i = backStack.size() - 1; i >= 1; i--) {
            Entry entry = backStack.get(i);
            if (names.contains(entry.name)) {
                entry.committed = true;
            } else if (entry.committed) {
                backStack.remove(i);
            }
        }
    }

    private String name(int resId) {
        try {
            return context.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(resId);
        }
    }
}
