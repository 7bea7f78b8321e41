// Stand-in for the Audience Network ad service (not rebuilt): every load answers "no fill".
package com.facebook.ads;

public interface Ad {
}
