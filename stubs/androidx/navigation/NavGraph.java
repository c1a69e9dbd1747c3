// Stand-in for androidx.navigation (served only for androidx fragments; this app has support-library
// fragments): only the members this app calls, over support fragments and res/navigation graphs.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A navigation graph read from an XML resource under res/navigation:
 * <pre>
 * &lt;navigation android:id app:startDestination="@id/first"&gt;
 *     &lt;fragment android:id="@+id/first" android:name="com.x.FirstFragment" android:label="..."&gt;
 *         &lt;action android:id="@+id/go" app:destination="@id/second"
 *                 app:popUpTo="@id/..." app:popUpToInclusive="true"/&gt;
 *     &lt;/fragment&gt;
 *     &lt;action .../&gt;  (graph-wide actions)
 * &lt;/navigation&gt;
 * </pre>
 * Attributes are read by name (id, name, label, startDestination, destination, popUpTo,
 * popUpToInclusive), whatever their namespace.
 */
final class NavGraph {

    static final class Action {
        int destinationId;
        int popUpTo;
        boolean popUpToInclusive;
    }

    int startDestination;
    final SparseArray<NavDestination> destinations = new SparseArray<>();
    final SparseArray<Action> actions = new SparseArray<>();

    static NavGraph inflate(Context context, int graphResId) {
        Resources res = context.getResources();
        NavGraph graph = new NavGraph();
        XmlResourceParser parser = res.getXml(graphResId);
        try {
            NavDestination current = null;
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Only navigation, fragment and action tags are read; the library also handles
                // tags such as argument, deepLink, activity and include, which this stub skips.
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("navigation".equals(tag)) {
                        // Only the first navigation tag sets the start, and a nested graph's
                        // fragments land in this one flat map, unlike the library, where a nested
                        // navigation is its own destination with its own start.
                        if (graph.startDestination == 0) {
                            graph.startDestination = resource(parser, "startDestination");
                        }
                    } else if ("fragment".equals(tag)) {
                        String name = string(parser, "name");
                        if (name != null && name.startsWith(".")) {
                            name = context.getPackageName() + name;
                        }
                        int labelRes = resource(parser, "label");
                        CharSequence label = labelRes != 0 ? res.getText(labelRes) : string(parser, "label");
                        current = new NavDestination(resource(parser, "id"), name, label);
                        graph.destinations.put(current.getId(), current);
                    } else if ("action".equals(tag)) {
                        Action action = new Action();
                        action.destinationId = resource(parser, "destination");
                        action.popUpTo = resource(parser, "popUpTo");
                        int inclusive = index(parser, "popUpToInclusive");
                        action.popUpToInclusive = inclusive >= 0 && parser.getAttributeBooleanValue(inclusive, false);
                        (current != null ? current.actions : graph.actions).put(resource(parser, "id"), action);
                    }
                } else if (type == XmlPullParser.END_TAG && "fragment".equals(parser.getName())) {
                    current = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("cannot read navigation graph " + res.getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
        return graph;
    }

    static int index(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    static int resource(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i >= 0 ? attrs.getAttributeResourceValue(i, 0) : 0;
    }

    private static String string(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i >= 0 ? attrs.getAttributeValue(i) : null;
    }
}
