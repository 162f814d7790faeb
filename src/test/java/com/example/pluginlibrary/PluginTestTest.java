/*
 * Robolectric tests that launch PluginTest as an activity and check its calls through toasts and
 * log lines tagged "Unity". Each test gets a fresh activity, which the @Before step binds to the
 * shared instance before any call. Wi-Fi results are faked on the WifiManager shadow and then
 * delivered by the broadcast helper.
 */
package com.example.pluginlibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.wifi.*;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PluginTestTest {
    PluginTest activity = Robolectric.buildActivity(PluginTest.class).setup().get();
    PluginTest plugin = PluginTest.instance();
    WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void connect() {
        plugin.setContext(activity);
    }

    static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals(message));
    }

    void broadcast(Intent intent) {
        // setAction replaces any action the caller set, so callers pass bare intents; idling the
        // main looper runs the receiver before the assertions.
        activity.sendBroadcast(intent.setAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void instanceIsTheLaunchedActivityWithTheManifest() {
        assertSame(activity, plugin);
        assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
    }

    @Test
    public void showMessageShowsToast() {
        plugin.ShowMessage("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiResultsShowOneToastPerNetwork() {
        assertEquals("", plugin.GetWifiInformation());
        ScanResult a = new ScanResult(), b = new ScanResult();
        a.SSID = "a"; a.BSSID = "1"; b.SSID = "b"; b.BSSID = "2";
        shadowOf(wifi).setScanResults(Arrays.asList(a, b));
        // Two deliveries of the same two results still give only two toasts, and the latest one is
        // for b, the last in the list.
        for (int i = 0; i < 2; i++) broadcast(new Intent().putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("SSID: b BSSID: 2 Signal: 2", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("Getting Wifi Information"));
    }

    @Test
    public void failedScanLogsAndShowsNoToast() {
        shadowOf(wifi).setStartScanSucceeds(false);
        plugin.GetWifiInformation();
        assertTrue(logged("Scanning Failed"));
        // Clearing the log proves that the broadcast itself logs the failure again, not just the
        // failed start.
        ShadowLog.clear();
        broadcast(new Intent());
        assertTrue(logged("Scanning Failed"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void getMessageFromUnityLogs() {
        plugin.GetMessageFromUnity();
        // Matching is exact, so the expected line ends in a space with nothing after it.
        assertTrue(logged("GetMessageFromUnity: "));
    }
}
