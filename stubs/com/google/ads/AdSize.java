// Stand-in for the ad library's AdSize: no registry serves that library, and an ad service is not rebuilt here.
package com.google.ads;

public class AdSize {
	/**
	 * Carries no width or height, unlike the library's AdSize.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
