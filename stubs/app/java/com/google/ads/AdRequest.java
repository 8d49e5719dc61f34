package com.google.ads;

/**
 * Stand-in for the ad service, which is not rebuilt here: a request for an ad.
 */
public class AdRequest {

	public enum ErrorCode {
	}
}
