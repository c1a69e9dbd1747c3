/*
 * Starts each hand-bound screen with the extras or arguments its callers pass, then checks by
 * reflection that each named view field is non-null. Activities are started through open.
 * Fragments are either placed in a host's container by show, taken from the container an activity
 * fills itself, or reached by navigating a NavHostFragment. Every check runs only after the
 * fragment transaction has committed and the main looper has idled, so view binding has already
 * taken place.
 */
package com.solrelin.wywl.wygateway.module.pagehome;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import androidx.navigation.fragment.NavHostFragment;

import com.solrelin.wywl.wygateway.AppTest;
import com.solrelin.wywl.wygateway.R;
import com.solrelin.wywl.wygateway.module.adddevice.AddDeviceContainerActivity;
import com.solrelin.wywl.wygateway.module.pagemine.MakeHomeActivity;
import com.solrelin.wywl.wygateway.module.pagesmart.AlarmPushActivity;
import com.solrelin.wywl.wygateway.module.voicepage.VoiceActivity;
import com.solrelin.wywl.wygateway.module.voicepage.VoiceContentFragment;
import com.solrelin.wywl.wygateway.module.voicepage.VoiceSpeakClassFragment;

import org.junit.Test;

import java.lang.reflect.Field;

/**
 * The fifteen screens whose view bindings are written by hand open, from the intents (or fragment
 * arguments) their callers give them, with every @BindView field set.
 */
public class BoundViewsTest extends AppTest {

    /**
     * A pairing-step description with a name, category, pair mode and two steps, each step with an
     * empty icon. It is given as "datastep" to both container activities and, through the shared
     * bundle, to the Wi-Fi camera fragments.
     */
    private static final String STEP = "{\"name\":\"智能插座\",\"category\":\"WP\",\"factory\":\"Tuya\",\"pair\":\"scancode\","
            + "\"step1\":{\"icon\":\"\",\"text\":\"接通电源\"},\"step2\":{\"icon\":\"\",\"text\":\"连接Wi-Fi\"}}";
    /**
     * A JSON array of two device entries sharing one category. AddZigbeeActivity receives it bare,
     * while AddFindZigbeenActivity receives it wrapped as the "data" of a {"code":200,...} object,
     * because each screen expects its own shape.
     */
    private static final String FOUND = "[{\"devNo\":\"Z0001\",\"category\":\"ZIL\",\"categoryName\":\"灯\"},"
            + "{\"devNo\":\"Z0002\",\"category\":\"ZIL\",\"categoryName\":\"灯\"}]";

    /**
     * Each field is looked up with getDeclaredField on the runtime class, so a field declared only
     * in a superclass throws NoSuchFieldException instead of failing the assert. A null field
     * fails with a message such as "AlarmPushActivity.etContent".
     */
    private static void bound(Object screen, String... fields) throws Exception {
        for (String name : fields) {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            assertNotNull(screen.getClass().getSimpleName() + "." + name, field.get(screen));
        }
    }

    /** Puts the fragment in the host's container, as the host or the previous step does. */
    private static <F extends Fragment> F show(FragmentActivity host, int container, F fragment, Bundle args) {
        // The arguments are attached before the fragment joins the manager, because
        // Fragment.setArguments refuses a fragment whose state has already been saved.
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's views exist when it
        // returns. Because replace removes whatever occupied the container, consecutive show calls
        // on one host each check a fresh fragment.
        host.getSupportFragmentManager().beginTransaction().replace(container, fragment).commitNow();
        // Runs any work posted while the fragment was being created, before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Builds an explicit intent on the application context, and callers chain on the same extras
     * the real callers use.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(app(), type);
    }

    @Test
    public void eachHandBoundScreenOpensWithItsViewsSet() throws Exception {
        // activities, with their callers' extras
        bound(open(AlarmPushActivity.class), "etContent");
        bound(open(SetVideoPasswordActivity.class, intent(SetVideoPasswordActivity.class).putExtra("devNo", "CAM0001")),
                "etPassword", "etPassword2");
        // ConfigWifiGatewayActivity, like AlarmPushActivity and MakeHomeActivity, is opened with
        // no extras at all.
        bound(open(ConfigWifiGatewayActivity.class), "tvNext");
        bound(open(AddZigbeeActivity.class, intent(AddZigbeeActivity.class).putExtra("data", FOUND)
                .putExtra("factory", "own").putExtra("devno", "GW0001")), "lvListview", "tvConfirm");
        bound(open(SelectInfraredBrandActivity.class, intent(SelectInfraredBrandActivity.class).putExtra("category", "TV")
                .putExtra("icon", "").putExtra("gatewayCategory", "GW3").putExtra("gatewayDevno", "GW0001")),
                "etSearch", "recyclerview");
        bound(open(SelectInfraredTypeActivity.class, intent(SelectInfraredTypeActivity.class).putExtra("category", "TV")
                .putExtra("icon", "").putExtra("gatewayCategory", "GW3").putExtra("gatewayDevno", "GW0001")
                .putExtra("brandCn", "海尔").putExtra("brandEn", "haier")), "recyclerview");
        bound(open(AddFindZigbeenActivity.class, intent(AddFindZigbeenActivity.class)
                .putExtra("data", "{\"code\":200,\"data\":" + FOUND + "}").putExtra("devno", "GW0001")),
                "recyclerview", "tvConfirm");
        bound(open(MakeHomeActivity.class), "etName");

        // the Wi-Fi pairing steps, in AddWifiContainerActivity
        AddWifiContainerActivity wifi = open(AddWifiContainerActivity.class, intent(AddWifiContainerActivity.class)
                .putExtra("datastep", STEP).putExtra("pair", "scancode"));
        // Opening the container with "datastep" and "pair" makes the activity itself put the first
        // step fragment into fl_container, and that fragment is the one checked here.
        bound(wifi.getSupportFragmentManager().findFragmentById(R.id.fl_container), "ivStepwifi", "tvContent", "tvConfirm");
        // One bundle serves both camera fragments. The second show replaces the first fragment, so
        // each is checked while it is the one on screen.
        Bundle credentials = new Bundle();
        credentials.putString("wifiname", "home-wifi");
        credentials.putString("password", "secret88");
        credentials.putString("bssid", "02:00:00:00:00:00");
        credentials.putString("factory", "Tuya");
        credentials.putString("category", "WP");
        credentials.putString("datastep", STEP);
        bound(show(wifi, R.id.fl_container, new AddWifiCameraFragment(), credentials), "tvConfirm", "ivStepwifi", "tvContent");
        bound(show(wifi, R.id.fl_container, new AddWifiCameraQrcodeFragment(), credentials), "tvConfirm", "ivStepwifi", "tvContent");

        // the BLE gateway's failure pages, in AddDeviceContainerActivity's navigation graph
        AddDeviceContainerActivity ble = open(AddDeviceContainerActivity.class, intent(AddDeviceContainerActivity.class)
                .putExtra("datastep", STEP).putExtra("pair", "blewifi"));
        // Destinations are navigated to directly by id, which skips the steps that would normally
        // lead to the failure pages.
        NavHostFragment nav = (NavHostFragment) ble.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        NavHostFragment.findNavController(nav).navigate(R.id.fragment_scan_failed);
        shadowOf(Looper.getMainLooper()).idle();
        // NavHostFragment places destinations in its child fragment manager under its own id, so
        // this lookup returns the destination currently shown.
        bound(nav.getChildFragmentManager().findFragmentById(nav.getId()), "titleMiddle", "btReScan", "tvContent");
        // Navigating again replaces the shown destination, and the same lookup then finds the new
        // one.
        NavHostFragment.findNavController(nav).navigate(R.id.fragment_addfailer);
        shadowOf(Looper.getMainLooper()).idle();
        bound(nav.getChildFragmentManager().findFragmentById(nav.getId()), "tvNext");

        // the voice page's category list and conversation
        VoiceActivity voice = open(VoiceActivity.class);
        // The category list receives a one-element JSON array under "data", and the conversation
        // below receives the spoken text under "voice".
        Bundle classes = new Bundle();
        classes.putString("data", "[{\"title\":\"灯光\"}]");
        bound(show(voice, R.id.framelayout_container, new VoiceSpeakClassFragment(), classes), "recyclerview");
        Bundle spoken = new Bundle();
        spoken.putString("voice", "打开客厅灯");
        bound(show(voice, R.id.framelayout_container, new VoiceContentFragment(), spoken), "recyclerview");
    }
}
