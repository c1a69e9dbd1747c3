/*
 * Tests that the add-device screen's tab strip and its ViewPager stay in step both ways: tapping a
 * tab moves the pager, and moving the pager selects the matching tab. The test starts at the
 * signed-in home screen and expects the add button to open AddNewDeviceActivity. The private shows
 * helper searches the strip's views for a label.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;

import org.junit.Test;

/** The add-device screen's tab strip (the FlycoTabLayout stand-in) switching its pager, as jobs C1 and C2 use it. */
public class AddNewDeviceTabsTest extends SignedInAppTest {

    @Test
    public void tappingTheDiscoveryTabShowsTheGatewaySearchAndPagingBackMovesTheTab() throws Exception {
        Activity main = signedInMain();
        click(main, R.id.iv_addwhite);
        Activity add = next();
        assertTrue(add instanceof AddNewDeviceActivity);
        CommonTabLayout tabs = add.findViewById(R.id.smart_tablayout);
        ViewPager pager = add.findViewById(R.id.vp_viewpager);
        assertEquals(0, pager.getCurrentItem());
        // CommonTabLayout builds its own child views, so the first tab's label is found by walking
        // the strip's whole view tree.
        assertTrue(shows(tabs, add.getString(R.string.findauto_devices)));

        // The user taps the second tab.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tap above reaches the second tab through the strip's first child, the row that holds
        // one view per tab. Idling the main looper runs any queued work, so the pager and strip
        // have reacted before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());

        // Swiping the pager back selects the first tab again.
        pager.setCurrentItem(0);
        // The same idle lets the pager's page-change callback update the strip before
        // getCurrentTab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
    }

    /**
     * Searches depth first and returns true at the first TextView whose whole text equals the
     * given text. Unlike CameraJobsTest.shows it ignores visibility, and any other kind of leaf
     * view, or an empty group, yields false.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
