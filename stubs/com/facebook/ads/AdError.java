// Stand-in for the Audience Network ad service (not rebuilt): every load answers "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
