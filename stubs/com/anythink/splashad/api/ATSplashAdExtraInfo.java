package com.anythink.splashad.api;

/** Stand-in for AnyThink's splash dismiss info, which carries no content here. */
public class ATSplashAdExtraInfo {
}
