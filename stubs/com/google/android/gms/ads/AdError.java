// Stand-in for the Google Mobile Ads service (not rebuilt): every load answers "no fill".
package com.google.android.gms.ads;

public class AdError {
}
