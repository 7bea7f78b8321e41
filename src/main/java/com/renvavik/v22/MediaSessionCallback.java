/*
 * Empty MediaSession.Callback subclass that overrides none of the inherited handlers.
 */
package com.renvavik.v22;

import android.media.session.MediaSession;

public class MediaSessionCallback extends MediaSession.Callback {
}
