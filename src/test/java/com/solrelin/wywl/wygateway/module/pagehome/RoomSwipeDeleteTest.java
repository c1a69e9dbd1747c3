/*
 * Tests deleting rooms through the swipe menu on the room management list. swipeLeft finds a row
 * by its exact visible text through rowShows, feeds the list one down, ten moves and one up, and
 * returns that row; tapMenuItem then clicks one of the row's menu children. One test adds a second
 * room, deletes it through the confirm dialog, and expects the backend and the list to drop it
 * with a success toast. The other swipes the default room and expects only a refusal toast, no new
 * showing dialog and an unchanged room list.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.SignedInAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Job B6 on the swipe-menu list: a room row swiped left opens its menu, and its delete reaches the backend. */
public class RoomSwipeDeleteTest extends SignedInAppTest {

    /** Drags the row showing {@code name} leftwards by a finger, as a user swipes, and returns the row. */
    static ViewGroup swipeLeft(ListView list, String name) {
        // Runs pending main-thread work first so the rows searched below reflect the adapter's
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the list's current child views are searched, so a row not laid out on screen ends
        // in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (!rowShows(row, name)) continue;
            float y = row.getTop() + row.getHeight() / 2f;
            // The finger starts at the row's vertical middle, 10 px in from the list's right edge.
            float x = list.getWidth() - 10;
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 40 px apart and 10 ms apart carry the finger 400 px left; a 480 px wide
            // list takes x from 470 down to 70.
            for (int step = 1; step <= 10; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 40, y, 0));
            }
            // The up lands where the last move ended, so the gesture finishes without a jump.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            return row;
        }
        throw new AssertionError("no row shows " + name);
    }

    static boolean rowShows(View view, String text) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (rowShows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The uncovered menu item: the row's content is child 0, its menu items follow. */
    static void tapMenuItem(ViewGroup row, int index) {
        // Child 0 is the row's content, so index 0 maps to child 1, the first menu item.
        View item = row.getChildAt(1 + index);
        assertTrue("the menu is uncovered", item.getLeft() < row.getWidth());
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipingARoomOpensItsDeleteWhichRemovesItOnTheServerAndFromTheList() throws Exception {
        signedInMain();
        hosts.backend.addRoom(PHONE, "书房一");
        Activity rooms = open(ManageRoomsActivity.class);
        ListView list = rooms.findViewById(R.id.listView);
        // Two rows: the default room plus the one just added.
        waitFor("the rooms", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        tapMenuItem(swipeLeft(list, "书房一"), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_right).performClick();

        waitFor("the delete", () -> !hosts.backend.roomNames(PHONE).contains("书房一"));
        waitFor("the row to go", () -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void theDefaultRoomOnlySaysItCannotBeDeleted() throws Exception {
        signedInMain();
        Activity rooms = open(ManageRoomsActivity.class);
        ListView list = rooms.findViewById(R.id.listView);
        waitFor("the rooms", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // At the start the default room is the only one, so its name is read from the backend.
        String defaultRoom = hosts.backend.roomNames(PHONE).get(0);
        Dialog before = ShadowDialog.getLatestDialog();

        tapMenuItem(swipeLeft(list, defaultRoom), 0);

        assertEquals("默认房间不可删除", lastToast());
        // Passes if no dialog newer than the one recorded before the tap was created, or if the
        // latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(defaultRoom), hosts.backend.roomNames(PHONE));
    }
}
