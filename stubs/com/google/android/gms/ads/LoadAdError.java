// Stand-in for the Google Mobile Ads service (not rebuilt): every load answers "no fill".
package com.google.android.gms.ads;

/** The only load error this stand-in gives: no fill. */
public class LoadAdError extends AdError {
}
