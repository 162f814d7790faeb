/*
 * Unity-facing Android activity that shows toast messages and reports nearby Wi-Fi access points.
 * setContext must be called before ShowMessage or GetWifiInformation, because both use the stored
 * context. GetWifiInformation registers a one-shot receiver for scan-result broadcasts and then
 * starts a scan. When the broadcast arrives, the receiver routes to scanSuccess, which logs each
 * access point and toasts it, or to scanFailure. The wifiManager field is assigned in
 * GetWifiInformation and read by both handlers.
 */
package com.example.pluginlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class PluginTest extends UnityPlayerActivity {
    /**
     * Every constructor call overwrites this, so it holds the most recently created object;
     * instance() only constructs one when none exists yet.
     */
    private static PluginTest instance = null;
    private Context context;
    WifiManager wifiManager;

    public PluginTest() {
        instance = this;
    }
    public static PluginTest instance()
    { if (instance == null) instance = new PluginTest(); return instance; }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void ShowMessage(String message)
    {
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    // Starts a Wi-Fi scan; results are shown asynchronously as toasts, so the return value is always empty.
    public String GetWifiInformation(){

        Log.d("Unity","Getting Wifi Information");

        wifiManager = (WifiManager)this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistering first makes the receiver handle a single broadcast per
                // GetWifiInformation call.
                context.unregisterReceiver(this);

                // A false extra means the results held by WifiManager are not from a fresh scan.
                boolean success = intent.getBooleanExtra(
                        WifiManager.EXTRA_RESULTS_UPDATED, false);
                if (success) {
                    scanSuccess();
                } else {
                    // scan failure handling
                    scanFailure();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        this.context.registerReceiver(wifiScanReceiver, intentFilter);

        boolean success = wifiManager.startScan();
        if (!success) {
            // scan failure handling

            scanFailure();
        }

        return "";
    }

    private void scanSuccess() {
        Log.d("Unity","Scanning Wifis");
        List<ScanResult> results = wifiManager.getScanResults();
        String wifiMessage = null;
        for(ScanResult result : results){
            Log.d("Unity"," BSSID: "+result.BSSID);
            // calculateSignalLevel maps the RSSI in dBm onto three buckets, 0 to 2.
            Log.d("Unity"," Signal: "+wifiManager.calculateSignalLevel(result.level,3));
            Log.d("Unity"," SSID: "+result.SSID);
            // Rebuilt on each pass, so every access point gets its own long toast.
            wifiMessage = "SSID: " + result.SSID + " BSSID: " + result.BSSID + " Signal: " + wifiManager.calculateSignalLevel(result.level,3);
            Toast.makeText(this.context, wifiMessage, Toast.LENGTH_LONG).show();
        }


    }

    private void scanFailure() {
        Log.d("Unity","Scanning Failed");
        // handle failure: new scan did NOT succeed
        // the results available here are from an older scan
        wifiManager.getScanResults();
    }

    public void GetMessageFromUnity(){
        Log.d("Unity","GetMessageFromUnity: ");
    }
}
