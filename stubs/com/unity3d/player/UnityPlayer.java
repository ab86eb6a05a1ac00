package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player: the Activity that the player sets to the game's Activity. */
public class UnityPlayer {
    public static Activity currentActivity;
}
