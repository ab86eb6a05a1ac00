package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad info, which carries no content here. */
public class MaxAd {
}
