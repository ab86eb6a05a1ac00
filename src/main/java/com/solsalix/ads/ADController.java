package com.solsalix.ads;

/**
 * What the game sets before it calls the ad classes: the callback that receives every ad event,
 * and, from its remote config, how many MAX displays come before AnyThink gets a turn.
 */
public class ADController {
    public static AndroidProxyCallback anroidProxyCallback;
    public static int MaxINTTimesRemoteConfig;
    public static int MaxRvTimesRemoteConfig;
}
