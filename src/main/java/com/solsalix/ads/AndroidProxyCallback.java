package com.solsalix.ads;

/**
 * The game's callback: its C# side hands in a proxy of this interface through
 * ADController.anroidProxyCallback. adType is "2" for interstitials and "3" for rewarded videos.
 */
public interface AndroidProxyCallback {
    void OnLoadFinish(String adType, String adUnitId);
    void OnDisplay(String adType);
    void OnVedioClose(String adType, String adUnitId, boolean rewarded);
    void OnVedioClick(String adType);
    void OnException(String adType, String message);
}
