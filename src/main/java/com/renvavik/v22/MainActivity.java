/*
 * Hosts the browse fragment when a network is up, or a full-screen no-network popup otherwise,
 * checking again on every resume. onCreate records the launch time in a static preferences object.
 * The popup's buttons either open system settings or start a 5 s recheck that restarts the
 * activity once online. The open_settings_main flag is shared between the settings click, the next
 * popup and the dismiss listener: it stops the popup's dismissal from finishing the activity and
 * makes the next popup start a recheck at once.
 */
package com.renvavik.v22;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

/*
 * Main Activity class that loads {@link MainFragment}.
 */
public class MainActivity extends FragmentActivity {

    // Custom settings sp
    public static SharedPreferences sp;
    // Main popup
    private View view_popup;
    /**
     * Recreated with a fresh inflated view on each offline onResume.
     */
    PopupWindow popupWindow_main;
    /**
     * Set when settings is opened. While true, dismissing the popup does not finish the activity,
     * and the next popup clears it and starts a recheck automatically.
     */
    private boolean open_settings_main=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create custom sp
        MainActivity.sp = getSharedPreferences("SP_WEBVIEW_PREFS", Activity.MODE_PRIVATE);
        // Store the launch time
        try {
            // Stores the launch time under "app_on"; apply writes asynchronously, and any
            // exception is dropped so startup goes on.
            SharedPreferences.Editor ed = MainActivity.sp.edit();
            ed.putLong("app_on", System.currentTimeMillis());
            ed.apply();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show the browser when online, otherwise the no-network popup
        if (isNetworkAvailable()) {
            // A new MainFragment replaces the previous one on every online resume.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_browse_fragment, new MainFragment())
                    .commit();
        } else {
            view_popup=getLayoutInflater().inflate(R.layout.popup_network,null,false);
            // Sized to the full display in pixels and focusable, so it takes key input over the
            // activity.
            popupWindow_main=new PopupWindow(view_popup,getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels,  true);
            show_network_popup();
        }
    }


    /**
     * False when there is no active network or no capabilities. True only for Wi-Fi, cellular or
     * Ethernet transports, so other transports count as offline.
     */
    private Boolean isNetworkAvailable() {
        try {
            final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
            final Network net=connectivityManager.getActiveNetwork();
            if (net== null){
                return false;
            }
            NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(net);
            if (nwc!= null){
            return nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)||
                    nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)||
                    nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
            else return false;
        } catch (Exception e) {
            // Any exception counts as online, so the browser is shown rather than the popup.
            return true;
        }
    }



    // Popup shown while there is no network
    private void show_network_popup() {
        try {
            // The 100 ms delay lets the activity window attach before showAtLocation runs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Button button_exit_network = view_popup.findViewById(R.id.nonetwork_exit);
                    final Button button_settings_network = view_popup.findViewById(R.id.nonetwork_settings);
                    final ProgressBar progressBar = view_popup.findViewById(R.id.progress_pop);

                    // The focused button shows the error color and the unfocused one the card-info
                    // background, marking remote focus.
                    button_exit_network.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus){
                                button_exit_network.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));
                            }
                            else{
                                button_exit_network.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));

                            }
                        }
                    });

                    button_settings_network.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (hasFocus){
                                button_settings_network.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));
                            }
                            else{
                                button_settings_network.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));

                            }
                        }
                    });
                    // The flag is set before dismissing so the dismiss listener does not finish
                    // the activity while settings is open.
                    button_settings_network.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            open_settings_main=true;
                            popupWindow_main.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 0);

                        }
                    });
                    button_exit_network.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The progress bar replaces the exit button during a 5 s recheck. Once
                            // online, the activity restarts from scratch, unless the user has left
                            // it meanwhile. Otherwise the button and its focus come back.
                            progressBar.setVisibility(View.VISIBLE);
                            button_exit_network.setVisibility(View.GONE);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    // Skips the recheck result if the activity is already
                                    // finishing.
                                    if (isFinishing())
                                        return;
                                    if (isNetworkAvailable()){
                                    // The activity finishes and starts again from scratch; the
                                    // dismiss listener then sees a network and does not finish
                                    // again.
                                    finish();
                                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(i);
                                    popupWindow_main.dismiss();
                                    }
                                    else {
                                        progressBar.setVisibility(View.GONE);
                                        button_exit_network.setVisibility(View.VISIBLE);
                                        button_exit_network.requestFocus();
                                    }
                                }
                            }, 5000);

                        }
                    });

                    // Only popup when activity alive
                    if (!isFinishing()) {
                        popupWindow_main.showAtLocation(view_popup, Gravity.NO_GRAVITY, 0, 0);
                    }
                    // After returning from settings, the new popup clears the flag and clicks the
                    // recheck button itself.
                    if (open_settings_main) {
                        open_settings_main = false;
                        if (button_exit_network != null) {
                            try {
                                button_exit_network.performClick();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Set after showing; when still offline and settings was not opened, any
                    // dismissal, including the one in onPause, finishes the activity.
                    popupWindow_main.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            if (!isNetworkAvailable()&&!open_settings_main) {
                                finish();
                            }

                        }
                    });
                }
            }, 100);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onPause() {
        // Dismissing here runs the dismiss listener, so leaving while offline finishes the
        // activity unless settings was opened.
        if (popupWindow_main != null) {
            popupWindow_main.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before destruction so its window does not outlive the activity.
        if (popupWindow_main != null) {
            popupWindow_main.dismiss();
        }
        super.onDestroy();
    }

}
