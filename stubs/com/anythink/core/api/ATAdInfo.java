package com.anythink.core.api;

/** Stand-in for AnyThink's ad info, which carries no content here. */
public class ATAdInfo {
}
