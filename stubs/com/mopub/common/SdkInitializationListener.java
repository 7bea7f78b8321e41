// Stand-in for the MoPub ad service (not rebuilt): every load answers "no fill".
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
