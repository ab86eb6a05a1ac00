package com.applovin.mediation;

/** Stand-in for AppLovin MAX's reward, which carries no content here. */
public class MaxReward {
}
