// Stand-in for the Google Mobile Ads service (not rebuilt): every load answers "no fill".
package com.google.android.gms.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
