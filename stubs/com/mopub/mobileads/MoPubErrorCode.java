// Stand-in for the MoPub ad service (not rebuilt): every load answers "no fill".
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
