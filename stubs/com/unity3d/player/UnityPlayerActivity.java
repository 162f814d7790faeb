// Stand-in for Unity's player activity, which a Unity game brings.
package com.unity3d.player;

/**
 * Empty, unlike Unity's activity, which creates and shows its game player.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
