// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/** Text selection actions: the stand-in renders no text, so nothing is ever selected. */
public class BasicSelectionActionDelegate implements GeckoSession.SelectionActionDelegate {

    public BasicSelectionActionDelegate(Activity activity) {
    }

    public void clearSelection() {
    }

    public void enableExternalActions(boolean enabled) {
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    public void onDestroyActionMode(ActionMode mode) {
    }

    public void onGetContentRect(ActionMode mode, View clientView, Rect rect) {
    }

    public void prepareAction(String action, MenuItem item) {
    }
}
