/*
 * Runs one pass of the plug-in's calls in order and prints the resulting toasts instead of
 * asserting on them.
 */
package com.example.pluginlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.wifi.*;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// Plays Unity's part: launches the plug-in's activity and calls it as a game's C# script does.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        // Echoes every log line, including those under the "Unity" tag, to standard output.
        ShadowLog.stream = System.out;
        PluginTest activity = Robolectric.buildActivity(PluginTest.class).setup().get();
        PluginTest plugin = PluginTest.instance();
        plugin.setContext(activity);
        plugin.GetMessageFromUnity();
        plugin.ShowMessage("Hello from Unity");
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // The scan is requested before any results are set, so they reach the plug-in only through
        // the broadcast, which runs once the main looper idles.
        plugin.GetWifiInformation();
        ScanResult network = new ScanResult();
        network.SSID = "Home";
        network.BSSID = "00:11:22:33:44:55";
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(network));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        ShadowLooper.idleMainLooper();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
