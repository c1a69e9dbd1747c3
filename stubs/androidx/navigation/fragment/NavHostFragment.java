// Stand-in for androidx.navigation (served only for androidx fragments; this app has support-library
// fragments): only the members this app calls, over support fragments and res/navigation graphs.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * A support fragment that hosts a navigation graph: put in a layout as
 * <pre>
 * &lt;fragment android:id="@+id/nav_fragment"
 *     android:name="androidx.navigation.fragment.NavHostFragment"
 *     app:navGraph="@navigation/some_graph" app:defaultNavHost="true" .../&gt;
 * </pre>
 * it shows the graph's destinations in its own frame, and with {@code defaultNavHost} the
 * activity's Back goes back through them first.
 */
public class NavHostFragment extends Fragment {

    private static final String KEY_GRAPH = "nav:graph";
    private static final String KEY_DEFAULT = "nav:default";
    private static final String KEY_STATE = "nav:state";

    private int graphId;
    private boolean defaultNavHost;
    private NavController navController;

    /** The controller of the host {@code fragment} is (or sits) in. */
    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment && ((NavHostFragment) f).navController != null) {
                return ((NavHostFragment) f).navController;
            }
        }
        View view = fragment != null ? fragment.getView() : null;
        if (view != null) {
            return Navigation.findNavController(view);
        }
        throw new IllegalStateException("Fragment " + fragment + " does not have a NavController set");
    }

    /** Reads {@code navGraph} and {@code defaultNavHost} of the layout's fragment tag, by name. */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("navGraph".equals(name)) {
                graphId = attrs.getAttributeResourceValue(i, 0);
            } else if ("defaultNavHost".equals(name)) {
                defaultNavHost = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (defaultNavHost && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = new NavController(requireContext(), getChildFragmentManager(), getId());
        Bundle state = null;
        if (savedInstanceState != null) {
            if (graphId == 0) {
                graphId = savedInstanceState.getInt(KEY_GRAPH);
            }
            defaultNavHost = defaultNavHost || savedInstanceState.getBoolean(KEY_DEFAULT);
            state = savedInstanceState.getBundle(KEY_STATE);
        }
        if (graphId == 0) {
            return;
        }
        if (state != null) {
            navController.restoreState(graphId, state);
        } else {
            navController.setGraph(graphId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId());
        Navigation.setViewNavController(frame, navController);
        return frame;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAPH, graphId);
        outState.putBoolean(KEY_DEFAULT, defaultNavHost);
        if (navController != null) {
            outState.putBundle(KEY_STATE, navController.saveState());
        }
    }
}
