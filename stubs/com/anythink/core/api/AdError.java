package com.anythink.core.api;

/** Stand-in for AnyThink's error, which the plug-in only passes on. */
public class AdError {
}
