/*
 * Launches one activity in a TV-sized landscape configuration, drives its main looper in both
 * virtual and real time, then prints the visible view tree of every attached window. It also draws
 * all windows into one bitmap, so popups and dialogs appear over the decor view in the screenshot.
 * Intent construction, the looper loop and rendering run in that order, and rendering needs the
 * settled layout the loop produces.
 */
package com.renvavik.v22;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start in its host, Robolectric (not part of the test run; see README): starts the
 * launcher activity, or -Dstart.activity with -Dstart.extras="KEY=value;KEY2=true", runs the main
 * looper, prints every shown view and writes target/screen-ACTIVITY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // An empty property uses the package's launcher activity. A name without a dot gets the
        // package prefix, so "MainActivity2" becomes "com.renvavik.v22.MainActivity2".
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.contains(".") ? name : "com.renvavik.v22." + name);
        // Gives the intent an extras bundle even when no pairs are supplied.
        intent.putExtras(new android.os.Bundle());
        // Each pair splits at its first '=', so "URL=a=b" yields key URL and value "a=b". Pieces
        // without '=', including the empty string from an unset property, are skipped.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Only the exact strings "true" and "false" become booleans. Everything else stays a
            // string extra.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Thirty rounds of 100 ms of looper time plus 100 ms of sleep, about three seconds of real
        // time.
        for (int i = 0; i < 30; i++) { // background work (image loads) finishes in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));

        View decor = activity.getWindow().getDecorView();
        // Sized to the decor view, so any window extending past it is clipped.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Reads WindowManagerGlobal's private list of root views. Popup and dialog windows are
        // separate roots there, not children of the decor.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE) continue;
            print(root, "");
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            canvas.save();
            // The decor is drawn at the origin, and every other window at the x and y offsets in
            // its window layout params.
            canvas.translate(root == decor ? 0 : lp.x, root == decor ? 0 : lp.y);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist there.
        File out = new File("target/screen-" + cls.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }

    /**
     * Prints depth first, indenting two spaces per level and skipping invisible children together
     * with their subtrees.
     */
    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that do not name a resource entry throw here. The view is then printed
                // without an id.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        // Text views add their current text in quotes. Other views print class and id only.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
