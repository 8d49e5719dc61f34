package com.google.ads;

/**
 * Stand-in for the ad service, which is not rebuilt here: an ad handed to an AdListener.
 */
public interface Ad {
}
