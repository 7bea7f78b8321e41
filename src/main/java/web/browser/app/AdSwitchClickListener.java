package web.browser.app;

import android.content.Intent;
import android.view.View;

import com.renvavik.v22.MainActivity;
import com.renvavik.v22.MainActivity3;

/**
 * A switch flipped without premium: opens the upgrade path on the home screen with the current URL.
 */
public class AdSwitchClickListener implements View.OnClickListener {
    public final MainActivity3 activity;

    public AdSwitchClickListener(MainActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("upgr", "op");
        intent.putExtra("URL", activity.currentUrl);
        activity.startActivity(intent);
    }
}
