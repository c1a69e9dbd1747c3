/*
 * Inflates every layout id found by reflection on R.layout inside a bare AppCompatActivity,
 * gathering each failure instead of stopping at the first. It ends with one assertion whose
 * message lists every broken layout with its innermost cause.
 */
package com.solrelin.wywl.wygateway.res;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solrelin.wywl.wygateway.R;

import com.solrelin.wywl.wygateway.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout the code names inflates, with the view classes it names (the app's own custom views included). */
public class LayoutsInflateTest extends AppTest {

    /**
     * An empty activity, built by Robolectric, so layouts inflate against a real AppCompat
     * activity context and theme.
     */
    public static class Host extends AppCompatActivity {
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(Host.class).setup().get();
        LayoutInflater inflater = host.getLayoutInflater();
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // A fresh parent per layout keeps views attached by a merge retry from piling up in
            // one container.
            FrameLayout parent = new FrameLayout(host);
            try {
                try {
                    inflater.inflate(field.getInt(null), parent, false);
                } catch (android.view.InflateException e) {
                    // A layout whose root is merge cannot inflate unattached, and the exception
                    // message says so; only that case is retried attached to the parent.
                    if (!String.valueOf(e.getMessage()).contains("<merge />")) throw e;
                    inflater.inflate(field.getInt(null), parent, true);
                }
            } catch (Throwable e) {
                // The innermost cause is reported rather than the InflateException wrapping it.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
