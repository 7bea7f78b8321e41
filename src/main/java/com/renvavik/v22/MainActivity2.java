/*
 * Runs a WebView browser screen driven by a D-pad. The screen opens the URL passed in its launch
 * intent, writes each finished page to a numbered history in SharedPreferences, toggles numbered
 * bookmarks, and lets a cross-domain link load or holds it back as a popup, based on a code stored
 * for each domain in a second preferences file. A movable arrow view acts as a pointer:
 * dispatchKeyEvent moves it with the D-pad keys and turns the center key into a synthetic tap at
 * its position. Interstitial ads are tried in a chain, Google Mobile Ads first, then the
 * com.facebook.ads interstitial, then MoPub, gated by time windows kept in fields and preferences.
 * The ad_showning, request_permission and open_settings flags stop onPause from blanking and
 * finishing the screen while an ad, a permission dialog or the settings screen is in front.
 */
package com.renvavik.v22;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Set true when an interstitial countdown starts or an ad is shown or clicked, and false when
     * it is dismissed or fails; while true, onPause leaves the page and the activity alone.
     */
    boolean ad_showning = false;

    /**
     * Latches once a D-pad key reports a long press, so repeated down events keep taking the 40 px
     * steps; an ACTION_UP of any overridden key clears it, and so does the center key.
     */
    boolean long_press = false;

    /**
     * Despite its name this holds a domain, the one last let through by shouldOverrideUrlLoading;
     * a later link passes if this string contains the link's domain.
     */
    String last_url_loaded = "";
    /**
     * Set by onBackPressed and by an "--*--" start; onPageFinished then skips the history write
     * for one page and clears it.
     */
    boolean back_press = false;
    /**
     * True from onPageStarted until onPageFinished; while true, the refresh button stops the load,
     * and the popup-blocker code uses url_loading in place of url.
     */
    boolean loading = false;
    /**
     * URL of the last finished page, first taken from the launch intent; shouldOverrideUrlLoading
     * derives domain_first from it.
     */
    String url = "";
    /**
     * URL of the page that most recently started loading, used for bookmarks and for the blocker's
     * domain while a load is in progress.
     */
    String url_loading = "";
    /**
     * Title last written to history, so the same title is not saved twice in a row.
     */
    String last_saveted_title = "";

    private String domain_now ="";
    private String domain_first = "";



    /**
     * Popup code for the current page: 0 blocked by default, 1 allowed once, 2 allowed always or
     * trusted, 4 blocked by the user. The value 5 only appears as the "nothing stored" default of
     * the preference lookups. Only 1 and 2 let a cross-domain link through.
     */
    int blocked_code =0;
    boolean old_ok = false;
    /**
     * Set in onStart; ad loads are only started 300000 ms (5 minutes) or more after it.
     */
    Long time_on = 0L;
    /**
     * Substrings checked against the URL; when no code is stored for a domain, a URL containing
     * any of these gets code 2.
     */
    ArrayList<String> trustested_sites = new ArrayList<>(Arrays.asList("google","facebook","bing","baidu","twitter"));


    /**
     * Default preferences, read for "History_save" in saveUrl.
     */
    private SharedPreferences prefs;
    /**
     * Holds the loaded Google interstitial between load and show; onAdShowedFullScreenContent sets
     * it back to null.
     */
    public static  InterstitialAd mInterstitialAd;
    public static  InterstitialAd mInterstitialAd2;
    /**
     * Created and loaded in the delayed runnable posted by onStart, shown by fb_load_show.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;




    /**
     * Navigation bar; its bottom edge splits synthetic taps between the bar and the WebView, and
     * also places the blocker popup.
     */
    LinearLayout linearLayout_bar;
    ImageButton back_go;
    ImageButton for_go;
    ImageButton blocker;
    ImageButton refres;
    ImageButton book_mark;
    ImageButton home;

    /**
     * Pointer image that the D-pad keys move; taps are sent at its position.
     */
    ImageButton arrow;

    /**
     * Built once in onCreate at the full display size; blocker_popup rewires its buttons and shows
     * it.
     */
    View view_popup_blocker;
    PopupWindow popupWindow_blocker;

    EditText url_edit;
    ViewGroup videoLayout;
    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView webView;

    /**
     * "SP_WEBVIEW_PREFS": history entries HSn/HStn, bookmarks Bkn/Bktn, their counters, last_url
     * and ads_time.
     */
    SharedPreferences maintactivity_pref;
    /**
     * Popup codes keyed "Block" plus domain; one editor is kept and reused for every apply.
     */
    SharedPreferences blobked_pref;
    SharedPreferences.Editor blobked_pref_edit ;

    /**
     * Label that shows the "Ad in N" countdown before an interstitial.
     */
    TextView textViewads;

    ProgressBar progressBar;


    Context context ;
    Activity activity;


    /**
     * The five D-pad keys that dispatchKeyEvent consumes to drive the arrow, in place of the
     * normal focus movement.
     */
    int[] mOverrideKeyCodes = new int[]{
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT,
    };


    TextView msg_network;

    /**
     * Counts permission results since the last request; check_stoage resets it to 0.
     */
    int request_count = 0;






    /**
     * Builds the screen: preference files, the WebView with its chrome client, settings, download
     * handling and WebViewClient, then the toolbar buttons. The first page load is posted 100 ms
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        activity = this;
        context = this;
        maintactivity_pref =   getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE);

        blobked_pref =   getSharedPreferences("SP_WEBVIEW_PREFS_blocked", MODE_PRIVATE);
        blobked_pref_edit =  blobked_pref.edit();

        try{
            webView = findViewById(R.id.webView);

            ViewGroup nonVideoLayout = findViewById(R.id.nonVideoLayout);
            videoLayout = findViewById(R.id.videoLayout);
            View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
             // Built with the non-video layout, the video layout, the loading view and the
             // WebView; its callback below adjusts window flags when a video enters or leaves
             // fullscreen.
             webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);

            webChromeClient .setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
            {
                @Override
                public void toggledFullscreen(boolean fullscreen)
                {
                    // Hide the status bar and keep the screen on while a video is fullscreen
                    if (fullscreen)
                    {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

                        }
                    }
                    else
                    {
                        WindowManager.LayoutParams attrs = getWindow().getAttributes();
                        // Clearing with &= ~ removes only these two flags and keeps any others set
                        // on the window.
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attrs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }

                    }

                }
            });


            webView.setWebChromeClient(webChromeClient);
        }catch (Exception e){}


        msg_network = findViewById(R.id.msg);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        linearLayout_bar = findViewById(R.id.linear);
        back_go = findViewById(R.id.web_back);
        for_go = findViewById(R.id.web_forw);
        blocker = findViewById(R.id.web_blocker);
        refres = findViewById(R.id.web_refresh);
        book_mark = findViewById(R.id.web_bookmark);
        home = findViewById(R.id.web_home);
        url_edit = findViewById(R.id.url_edit);
        arrow = findViewById(R.id.arrow);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        textViewads = findViewById(R.id.adstext);
        textViewads.setVisibility(View.GONE);
        view_popup_blocker = getLayoutInflater().inflate(R.layout.popup_blocker, null, false);
        // The last argument makes the popup focusable, so D-pad focus moves among its buttons
        // while it is open.
        popupWindow_blocker = new PopupWindow(view_popup_blocker, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, true);

        WebSettings webSettings = webView.getSettings();
        // "stringusgoogle" false, the default, selects the TV user agent; true selects the desktop
        // Firefox one.
        boolean desktop_agent = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("stringusgoogle",false);
        if(!desktop_agent)
            webSettings.setUserAgentString("Mozilla/5.0 (Linux; BRAVIA 4K 2015 Build/LMY48E.S265) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.101 Safari/537.36 OPR/28.0.1754.0");
        else
            webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:88.0) Gecko/20100101 Firefox/88.0");


        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);

        try{
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Handles every download the page starts: it builds a DownloadManager request,
            // enqueues it at once if storage permission is granted, or else polls until the
            // permission dialog reports back.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                    try {
                        // When permission is missing this call sets request_permission and opens
                        // the system request, so onPause does not finish the activity while the
                        // dialog is up.
                        check_stoage();

                        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        request.allowScanningByMediaScanner();
                        // The name comes from the URL, the Content-Disposition header and the MIME
                        // type, and the file goes into the public Downloads folder.
                        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        if(check_stoage()){
                            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                            dm.enqueue(request);

                            Toast.makeText(getApplicationContext(),"Downloading File",Toast.LENGTH_LONG).show();
                        }
                        else{
                            // Holds the poll below until onRequestPermissionsResult clears the
                            // flag.
                            request_permission = true;

                            // Wait for the permission dialog to finish, then enqueue the download
                            Timer timer2 = new Timer();
                            // This runs on the Timer's own thread every 500 ms, hence
                            // runOnUiThread for the toasts. It acts once: on the first pass that
                            // sees request_permission cleared, it enqueues or reports denial, then
                            // cancels its timer, which ends the timer's thread.
                            TimerTask poll_task = new TimerTask() {
                                @Override
                                public void run() {
                                    if(!request_permission){

                                        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                                            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                            dm.enqueue(request);

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(MainActivity2.this,"Downloading File",Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(MainActivity2.this,"Downloading File",Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                        else{
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(MainActivity2.this,"Cannot download file as permission is denied, Please Grant access storage by trying again to download file",Toast.LENGTH_SHORT).show();
                                                    Toast.makeText(MainActivity2.this,"Cannot download file as permission is denied, Please Grant access storage by trying again to download file",Toast.LENGTH_SHORT).show();


                                                }
                                            });

                                        }
                                        timer2.cancel();
                                    }
                                }

                            };timer2.scheduleAtFixedRate(poll_task, 0, 500);

                        }
                    }
                    catch (Exception e){


                        // Any exception while building or enqueuing the request ends here, and the
                        // user only sees this toast.
                        Toast.makeText(MainActivity2.this,"Your device is blocking downloads, Please Grant access to download manager in device settings",Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // Lets pages in this WebView set and send third-party cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }catch (Exception e){}



        // The launch intent must carry an extras bundle; a missing "URL" entry falls back to the
        // Google home page.
        url = getIntent().getExtras().getString("URL");
        if(url == null)
            url = "https://www.google.com/";

        // "--*--" opens with no page loaded and focus in the address field. back_press is set, and
        // url_search clears it.
        if(url.equals("--*--")){
            url_edit.requestFocus();
            back_press =true;

        }
        else{


            // Posting 100 ms later runs the first load after onCreate has returned, so the
            // WebViewClient set below is already installed when the page starts.
            try{
                (new Handler(Looper.getMainLooper())).postDelayed(
                        new Runnable() {
                            public void run() {

                                url_edit.setText(url);
                                webView.loadUrl(url);
                            }
                        }, 100);


            }catch (Exception e){}
        }



        webView.setWebViewClient(new WebViewClient() {

            // Decides whether a link leaves the page. Same-domain links, links into the last
            // allowed domain, search-engine pages, and pages with code 1 or 2 are loaded. Any
            // other link returns true, which cancels it, and on codes 0 and 4 the blocker button
            // pulses. An ad check runs first.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {



                // Two gates for an ad: 5 minutes since onStart with no listed site name in url,
                // then 1000000 ms (about 16.7 minutes) since the stored ads_time. For example,
                // with ads_time at T, a link at T+999999 starts no ad, while one at T+1000000
                // stores a new ads_time and calls ads_google_start.
                if(time_on+300000<= System.currentTimeMillis() && !url.contains("google") && !url.contains("twitter")&& !url.contains("facebook")&& !url.contains("bing")& !url.contains("baidu"))


                {
                    if(maintactivity_pref.getLong("ads_time",0)+1000000<=System.currentTimeMillis()){
                        SharedPreferences.Editor editor_maintactivity_pref = maintactivity_pref.edit();
                        editor_maintactivity_pref.putLong("ads_time",System.currentTimeMillis());
                        editor_maintactivity_pref.apply();
                        try {
                            ads_google_start();

                        }catch (Exception e){}
                    }

                }



                domain_first = getdomain(url);


                domain_now = getdomain(request.getUrl().toString());

                // If domain_now is empty the first test fails, but last_url_loaded.contains("") is
                // true, so the link still loads.
                if((!domain_now.equals("") && domain_now.contains(domain_first)) || last_url_loaded .contains(domain_now))
                {
                    view.loadUrl(request.getUrl().toString());
                    last_url_loaded = domain_now;
                    return  false;
                }
                else
                {
                    // A search engine on either side, the link or the current page, lets any link
                    // through.
                    if (request.getUrl().toString().contains("google") || request.getUrl().toString().contains("bing") || request.getUrl().toString().contains("baidu") ||url.contains("google") || url.contains("bing")|| url.contains("baidu") )
                    {

                        view.loadUrl(request.getUrl().toString());
                        last_url_loaded = domain_now;
                        return false;
                    }
                    else{
                        if(request.getUrl().toString()!=url){
                            // Only allowed-once and allowed-always pages follow the link; codes 0
                            // and 4 fall to the animation branch.
                            if(blocked_code==1 ||blocked_code==2){
                                view.loadUrl(request.getUrl().toString());
                                last_url_loaded = domain_now;
                                return false;
                            }
                            else{
                                // Pulse the blocker button to show a popup was blocked
                                ScaleAnimation growAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
                                growAnim.setDuration(250);

                                ScaleAnimation shrinkAnim = new ScaleAnimation(1.2f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                shrinkAnim.setDuration(250);
                                shrinkAnim.setStartOffset(250);

                                AnimationSet pulse = new AnimationSet(true);
                                pulse.setInterpolator(new LinearInterpolator());

                                pulse.addAnimation(growAnim);
                                pulse.addAnimation(shrinkAnim);

                                blocker.startAnimation(pulse);
                                // The blockedoff2 icon stays until the next onPageStarted sets the
                                // icon again.
                                blocker.setBackground(getResources().getDrawable(R.drawable.blockedoff2));
                            }




                        }
                        // Returning true tells the WebView not to follow this navigation.
                        return true;

                    }

                }



            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only errors seen while offline are handled here: the message shows and the load
                // stops. Online errors get the default handling.
                if(!isNetworkAvailable()){


                    show_network_message();
                    view.stopLoading();
                }
                super.onReceivedError(view, request, error);
            }
            // Runs at the start of each page. A page that never finished is saved to history here.
            // Then the address field, the bookmark star and the popup code are set for the new
            // URL.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try{
                    refres.setBackground(getResources().getDrawable(R.drawable.refresh_cancle));

                    if(loading){

                        if(!last_saveted_title.equals(view.getTitle())){
                            if(view.getTitle().isEmpty() || view.getTitle().equals("")){
                                saveUrl(url_loading,url_loading.substring(0,Math.min(14, url_loading.length())));
                            }
                            else{
                                saveUrl(url_loading,view.getTitle());
                            }
                        }
                        last_saveted_title = view.getTitle();
                    }

                    loading = true;
                    progressBar.setVisibility(View.VISIBLE);
                    // Here url is the parameter, the page now starting, and not the field, which
                    // onPageFinished updates.
                    url_edit.setText(url);
                    url_loading = url;
                    // Scans Bk<book_count> down to Bk1 for this URL; a match fills the star and
                    // the outline star stays otherwise.
                    int count = maintactivity_pref.getInt("book_count",0);
                    book_mark.setBackground(getResources().getDrawable(R.drawable.star));
                    while(count>0){
                        String Bk = "Bk"+count;

                        if(maintactivity_pref.getString(Bk,"").equals(url)){
                            book_mark.setBackground(getResources().getDrawable(R.drawable.star_fill));

                            break;
                        }
                        count = count -1;
                    }


                    // getInt's default of 5 means no code is stored for this domain; the
                    // trusted-site substrings may then raise it to 2.
                    String block_key = "Block"+getdomain(url);
                    int blocked_on;
                    blocked_on = blobked_pref.getInt(block_key,5);
                    if(blocked_on==5){
                        blocker.setBackground(getResources().getDrawable(R.drawable.block));
                        blocked_code = 0;

                        int i = 0;
                        while(i<trustested_sites.size()){
                            if(url.contains(trustested_sites.get(i)))
                            {
                                blocked_code = 2;
                                blocker.setBackground(getResources().getDrawable(R.drawable.blocktrusted));

                            }
                            i++;
                        }


                    }
                    else{
                        // A stored 4 gives this page code 4 but rewrites the entry to 0, so the
                        // next page start on the domain reads plain blocked.
                        blocked_code = blocked_on;
                        if(blocked_on ==0){
                            blocker.setBackground(getResources().getDrawable(R.drawable.block));

                        }
                        if(blocked_on ==4){
                            blocker.setBackground(getResources().getDrawable(R.drawable.blocked));
                            blobked_pref_edit.putInt(block_key,0);
                            blobked_pref_edit.apply();
                        }
                        if(blocked_on ==2){
                            blocker.setBackground(getResources().getDrawable(R.drawable.blocktrusted));

                        }if(blocked_on ==1){
                            // Allow-once is spent by the next page start. The code falls back to
                            // 0 and is stored.
                            blocker.setBackground(getResources().getDrawable(R.drawable.block));
                            blocked_code = 0;
                            blobked_pref_edit.putInt(block_key,0);
                            blobked_pref_edit.apply();

                        }

                    }









                }catch (Exception e){ }













                super.onPageStarted(view, url, favicon);
            }

            // Hides the progress bar, writes the page to history unless back_press is set, and
            // records url for the next link check.
            public void onPageFinished(WebView view, String url) {
                try {
                    refres.setBackground(getResources().getDrawable(R.drawable.refresh));

                    progressBar.setVisibility(View.GONE);
                    loading = false;
                    // back_press skips history for the page reached by going back, after which
                    // it is cleared. After an "--*--" start, url_search clears it.
                    if (!back_press) {
                        // Pages titled "about:blank" are left out of history.
                        if ((!view.getTitle().equals("about:blank"))) {
                            if (!last_saveted_title.equals(view.getTitle())) {
                                saveUrl(url, view.getTitle());
                            }
                            last_saveted_title = view.getTitle();
                        }
                    }
                    else back_press = false;

                    // The qualified name is needed because the parameter url shadows the field.
                    MainActivity2.this.url = url;
                    url_loading = url;
                    // The forward icon is lit only when the WebView has a forward entry.
                    if (webView.canGoForward())
                        for_go.setBackground(getResources().getDrawable(R.drawable.forward));
                    else
                        for_go.setBackground(getResources().getDrawable(R.drawable.forward_dark));


                }catch (Exception e){ }

                super.onPageFinished(view, url);

            }

        });
        webView.setClickable(true);
        // Goes through onBackPressed, so the on-screen and system back act the same.
        back_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });
        for_go.setBackground(getResources().getDrawable(R.drawable.forward_dark));
        for_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    if (webView.canGoForward())
                        webView.goForward();

                }catch (Exception e){}


            }
        });




        blocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!popupWindow_blocker.isShowing()) {


                    blocker_popup();
                }
            }
        });



        // During a load this acts as stop. Otherwise it reloads if a network is up. Offline, it
        // shows the cancel icon for 500 ms, then restores it and shows the network message.
        refres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(loading){
                    webView.stopLoading();
                }
                else{
                    refres.setBackground(getResources().getDrawable(R.drawable.refresh_cancle));

                    if(isNetworkAvailable()){
                        webView.reload();
                    }
                    else{

                        try{
                            (new Handler(Looper.getMainLooper())).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            refres.setBackground(getResources().getDrawable(R.drawable.refresh));


                                            show_network_message();
                                        }
                                    }, 500);
                        }catch (Exception e){}
                    }

                }


            }
        });
        book_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_mark_tootgle();


            }
        });
        // last_url is cleared before returning to MainActivity.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                clearLastUrl();
                finish();
                Intent returnIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(returnIntent);



            }
        });
        // Only the ACTION_DOWN of Enter is consumed and starts the search; the matching up event
        // is passed on.
        url_edit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER)) {
                    url_search();
                    return true;
                }
                return false;
            }
        });






    }

    /**
     * Empties the last_url entry that saveUrl writes on each page.
     */
    private void clearLastUrl() {
        SharedPreferences.Editor editor_maintactivity_pref = maintactivity_pref.edit();
        editor_maintactivity_pref.putString("last_url","");
        editor_maintactivity_pref.apply();
    }

    /**
     * Reads the stored code for the current domain (url_loading while loading, url after), shows
     * it in the header, binds focus colours and the four buttons, and opens the popup under the
     * bar.
     */
    private void blocker_popup() {
        TextView header = view_popup_blocker.findViewById(R.id.header1);
        Button button_allow_always = view_popup_blocker.findViewById(R.id.allow_always);
        Button button_block = view_popup_blocker.findViewById(R.id.block_block_yes);
        Button button_allow_once = view_popup_blocker.findViewById(R.id.block_yes_once);
        Button button_cancle = view_popup_blocker.findViewById(R.id.block_cancle);
        String domain = "";
        if(loading){
            domain = getdomain(url_loading);

        }
        else{

            domain = getdomain(url);

        }

        domain = "Block"+domain;
        int blocked_now;
        blocked_now = blobked_pref.getInt(domain,5);
        if(blocked_now==5){
            blocked_code = 0;
            int i = 0;
            while(i<trustested_sites.size()){
                // This tests the key string, so "Blockgoogle.com" matches "google".
                if(domain.contains(trustested_sites.get(i)))
                {
                    blocked_code = 2;
                    blocker.setBackground(getResources().getDrawable(R.drawable.blocktrusted));

                }
                i++;
            }
        }
        else{
            blocked_code = blocked_now;
        }

        // Codes other than 0, 1, 2 and 4 leave the header text as it was.
        if(blocked_code==0){
            header.setText("Current Status: Blocked (Default)");			}
        else  if(blocked_code==1){
            header.setText("Current Status: Allowed Once");			}
        else  if(blocked_code==2){
            header.setText("Current Status: Allowed always (trusted site)");			}
        else  if(blocked_code==4){
            header.setText("Current Status: Blocked");			}


















        // Each showing sets new focus listeners in place of the old ones; the focused button takes
        // the error colour as a D-pad highlight.
        button_allow_always.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean b){
                if(b){
                    button_allow_always.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));

                }
                else{
                    button_allow_always.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));
                }

            }

        });
        button_cancle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean b){
                if(b){
                    button_cancle.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));

                }
                else{
                    button_cancle.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));

                }

            }

        });
        button_allow_once.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean b){
                if(b){
                    button_allow_once.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));

                }
                else{
                    button_allow_once.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));

                }

            }

        });
        button_block.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v,boolean b){
                if(b){
                    button_block.setBackgroundColor(getResources().getColor(R.color.design_default_color_error));

                }
                else{
                    button_block.setBackgroundColor(getResources().getColor(R.color.lb_basic_card_info_bg_color));

                }

            }

        });




        button_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_blocker.dismiss();

            }
        });


        button_allow_once.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_up_block_choice(1);
                popupWindow_blocker.dismiss();

            }
        });
        button_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_up_block_choice(4);
                popupWindow_blocker.dismiss();

            }
        });
        button_allow_always.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_up_block_choice(2);
                popupWindow_blocker.dismiss();

            }
        });
        // x is the display width minus 700 px, so on a 1920 px wide display the popup's left edge
        // is at 1220; y is the bar's bottom edge.
        popupWindow_blocker.showAtLocation(view_popup_blocker, Gravity.NO_GRAVITY, getResources().getDisplayMetrics().widthPixels-700, linearLayout_bar.getBottom());

    }

    /**
     * Picks the domain the same way blocker_popup does and stores only codes 1, 2 and 4; any other
     * value is ignored.
     */
    private void pop_up_block_choice(int choice) {
        String domain = "";
        if(loading){
            domain = getdomain(url_loading);

        }
        else{

            domain = getdomain(url);
        }
        if(choice==1)
        {
            store_block_choice(1,domain);
        }
        if(choice==2)
        {
            store_block_choice(2,domain);
        }

        else if(choice==4)
        {
            store_block_choice(4,domain);
        }

    }





    /**
     * Gives MoPub.initializeSdk a listener with an empty completion callback.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        };
    }
    private void url_search() {
        String text = url_edit.getText().toString();
        if (URLUtil.isValidUrl(text)) {
            if(isNetworkAvailable()){
                webView.loadUrl(text);
                Log.d("search",text);
            }
            else{
                show_network_message();
            }
        }

        else{
            String query = "https://www.google.com/search?q="+Uri.encode(text);
            if(isNetworkAvailable()){
                webView.loadUrl(query);
            }else{
                show_network_message();
            }

        }
        // Cleared so the page this search opens is written to history.
        back_press = false;



    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks for url_loading among the bookmarks. A match is overwritten with "removed", keeping
     * its slot and leaving book_count unchanged. With no match the page is added at book_count+1
     * with its title in Bkt; the first bookmark goes to Bk2, because a count of 1 is bumped to 2.
     */
    private void book_mark_tootgle(){
        try{
            int countb = maintactivity_pref.getInt("book_count",0);
            String Bk;
            // The filled star is set first and reverted only when a match is removed.
            book_mark.setBackground(getResources().getDrawable(R.drawable.star_fill));
            while(countb>0){
                Bk = "Bk"+String.valueOf(countb);

                if(maintactivity_pref.getString(Bk,"").equals(url_loading)){

                    book_mark.setBackground(getResources().getDrawable(R.drawable.star));
                    SharedPreferences.Editor sp_pref = maintactivity_pref.edit();
                    sp_pref.putString(Bk,"removed");
                    sp_pref.apply();
                    Toast.makeText(getApplicationContext(),"Bookmarked Deleted",Toast.LENGTH_LONG).show();



                    return;
                }
                countb = countb -1;
            }


            SharedPreferences pref = getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE);
            int count = pref.getInt("book_count",0);
            count = count +1;
            if(count==1)
                count =2;

            Bk = "Bk"+String.valueOf(count);
            String Bkt = "Bkt"+String.valueOf(count);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(Bk,url_loading);
            editor.putString(Bkt,webView.getTitle());
            editor.putInt("book_count",count);
            editor.apply();
            Toast.makeText(getApplicationContext(),"Bookmarked",Toast.LENGTH_LONG).show();

        }catch (Exception e){}

    }

    /**
     * Back moves through page history first. At its start, it returns to MainActivity with
     * last_url cleared. back_press is set, so the page reached by going back is not added to
     * history.
     */
    @Override public void onBackPressed(){
        back_press = true;



        if(webView.canGoBack())
        {
            webView.goBack();
            // Right after goBack a forward entry exists, so the forward icon is lit without asking
            // the WebView.
            for_go.setBackground(getResources().getDrawable(R.drawable.forward));

        }
        else  {
            // At the start of history, last_url is cleared so MainActivity does not reopen this
            // page.
            clearLastUrl();
            finish();

            startActivity(new Intent(this, MainActivity.class));
        }




    }



    /**
     * Consumes both down and up events of the five D-pad keys, returning true. A short press moves
     * the arrow 2 px and a long press 40 px, and at the WebView's edges the page scrolls by 10 or
     * 60 px.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        //If it's a key we're interested in dispatching to the app.
        for (int c : mOverrideKeyCodes) {
            if (keyCode == c) {
                // D-pad keys move the on-screen pointer; center sends a tap at its position.

                if(event.getAction() == KeyEvent.ACTION_UP)
                    long_press = false;





                // Down: on a long press the arrow is pinned just below the WebView's bottom once
                // within 16 px of it, and the page scrolls 60 px. A short press steps 2 px and
                // scrolls 10 px once past the bottom.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction()==KeyEvent.ACTION_DOWN) {
                    if(event.isLongPress() || long_press){
                        long_press = true;
                        if(arrow.getY()+16>webView.getBottom()){
                            arrow.setY(webView.getBottom()+arrow.getHeight()-5);
                            try{
                                webView.scrollBy(0,60);
                            }catch (Exception e){}

                        }else{
                            arrow.setY(arrow.getY()+40);
                        }
                    }else{
                        long_press = false;
                        arrow.setY( arrow.getY() +2);
                        if(arrow.getY() > webView.getBottom()){
                            arrow.setY(webView.getBottom()+arrow.getHeight()-5);
                            try{
                                webView.scrollBy(0,10);
                            }catch (Exception e){}




                        }
                    }
                }
                // Up: at the top edge the page scrolls up while its scrollY is above 0; otherwise
                // the arrow's y is clamped at 0.
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP  && event.getAction()==KeyEvent.ACTION_DOWN){

                    if(event.isLongPress() || long_press){
                        long_press = true;
                        if(arrow.getY()-12<=webView.getTop()){
                            if(webView.getScrollY()>0)
                                try{
                                    webView.scrollBy(0,-60);

                                }catch (Exception e){}
                            else
                            if(arrow.getY()<0)
                                arrow.setY(0);
                        }


                        else{
                            arrow.setY(arrow.getY()-40);
                        }
                    }else{

                        long_press = false;
                        arrow.setY(arrow.getY() -2);
                        if(arrow.getY() <= webView.getTop()){
                            if(webView.getScrollY()>0)
                                try{
                                    webView.scrollBy(0,-10);

                                }catch (Exception e){}
                            else
                            if(arrow.getY()<0)
                                arrow.setY(0);
                        }


                    }
                }
                // Left: at the left edge the arrow is held there and the page scrolls left while
                // its scrollX is above 0, else the arrow's x is clamped at 0.
                if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction()==KeyEvent.ACTION_DOWN){
                    if(event.isLongPress() || long_press){
                        long_press = true;
                        if(arrow.getX()-12 <webView.getLeft()){
                            arrow.setX(webView.getLeft());


                            if(webView.getScrollX()>0)
                                try{
                                    webView.scrollBy(-60,0);

                                }catch (Exception e){}
                            else
                            if(arrow.getX()<0)
                                arrow.setX(0);

                        }

                        else  {
                            arrow.setX(arrow.getX()-40);
                        }

                    }else{
                        long_press = false;

                        arrow.setX(arrow.getX() -2);
                        if(arrow.getX() < webView.getLeft()){
                            arrow.setX(webView.getX());
                            if(webView.getScrollX()>0)
                                try{
                                    webView.scrollBy(-10,0);

                                }catch (Exception e){}
                            else
                            if(arrow.getX()<0)
                                arrow.setX(0);

                        }


                    }

                }
                // Right: the long-press check comes before the action test here; moves happen only
                // on ACTION_DOWN, and at the right edge the arrow sits 10 px inside it after the
                // scroll.
                if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                    if(event.isLongPress() || long_press){
                        long_press = true;
                        if(event.getAction()==KeyEvent.ACTION_DOWN){
                            if(arrow.getX()+12>webView.getRight()){
                                try{
                                    webView.scrollBy(60,0);

                                }catch (Exception e){}
                                arrow.setX(webView.getRight() - 10);
                            }
                            else{
                                arrow.setX(arrow.getX() + 40);
                            }}
                    }else{
                        long_press = false;
                        if(event.getAction()==KeyEvent.ACTION_DOWN){
                            arrow.setX(arrow.getX() +2);
                            if(arrow.getX() > webView.getRight()){
                                try{
                                    webView.scrollBy(10,0);

                                }catch (Exception e){}
                                arrow.setX(webView.getRight() - 10);
                            }


                        }

                    }

                }

                // The tap fires on key release, as a DOWN then an UP MotionEvent at 5 px left of
                // the arrow's x.
                if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER ){
                    long_press = false;
                    if(event.getAction()==KeyEvent.ACTION_UP){

                        long curr_time = SystemClock.uptimeMillis();
                        // Example: arrow y 300 and height 40 give y 260. If the result falls above
                        // the bar's bottom, arrow y minus 2 is used instead; with arrow y 130,
                        // height 40 and bar bottom 120, y becomes 128.
                        float real_y = arrow.getY()-arrow.getHeight();
                        if(real_y<linearLayout_bar.getBottom())
                            real_y = arrow.getY()-2;
                        MotionEvent tap_event = MotionEvent.obtain(
                                curr_time,
                                SystemClock.uptimeMillis() + 100,
                                MotionEvent.ACTION_DOWN,
                                arrow.getX()-5,
                                real_y,
                                0
                        );
                        // During fullscreen video the events go to the chrome client's static
                        // video view in place of the page or bar.
                        boolean isFullscreenMode = webView.isVideoFullscreen();
                        try{
                            if(!isFullscreenMode){
                                if(real_y > linearLayout_bar.getBottom() ){
                                    webView.dispatchTouchEvent(tap_event);
                                }else {
                                    linearLayout_bar.dispatchTouchEvent(tap_event);
                                }
                            }
                            else{
                                VideoEnabledWebChromeClient.activityVideoView.dispatchTouchEvent(tap_event);
                            }
                        }catch (Exception e){}
                        tap_event = MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis() + 100,
                                MotionEvent.ACTION_UP,
                                arrow.getX()-5,
                                real_y,
                                0
                        );
                        isFullscreenMode = webView.isVideoFullscreen();
                        try{
                            if(!isFullscreenMode){
                                if(real_y > linearLayout_bar.getBottom() ){
                                    webView.dispatchTouchEvent(tap_event);
                                }else {
                                    linearLayout_bar.dispatchTouchEvent(tap_event);
                                }
                            }
                            else{
                                VideoEnabledWebChromeClient.activityVideoView.dispatchTouchEvent(tap_event);
                            }
                        }catch (Exception e){}









                    }
                }





                // Returning true keeps these keys from reaching the normal focus navigation.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);

    }




    /**
     * Runs the ad check, then appends the page to history. The check passes after 5 minutes since
     * onStart or 10 minutes (600000 ms) since "app_on", for URLs without a listed site name, once
     * ads_time is 1000000 ms old. The ad check runs even when history saving is off.
     */
    public void saveUrl(String url,String Title){
        if(time_on+300000<= System.currentTimeMillis() || maintactivity_pref.getLong("app_on",0)+600000<=System.currentTimeMillis()){
            if(!url.contains("google") && !url.contains("twitter")&& !url.contains("facebook")&& !url.contains("bing")& !url.contains("baidu"))
                if(maintactivity_pref.getLong("ads_time",0)+1000000<=System.currentTimeMillis()){
                    SharedPreferences.Editor editor_maintactivity_pref = maintactivity_pref.edit();
                    editor_maintactivity_pref.putLong("ads_time",System.currentTimeMillis());
                    editor_maintactivity_pref.apply();
                    try {
                        ads_google_start();

                    }catch (Exception e){}
                }
        }
        // "History_save" defaults to true, so history is kept unless the setting turns it off.
        if(!prefs.getBoolean("History_save",true))
        { return; }
        SharedPreferences pref = getSharedPreferences("SP_WEBVIEW_PREFS", MODE_PRIVATE);
        int count = pref.getInt("his_count",0);
        count = count +1;
        // Entries start at index 2: with his_count 0 the first page goes to HS2/HSt2, the next to
        // HS3.
        if(count==1)
            count =2;
        String HS = "HS"+String.valueOf(count);
        String HSt = "HSt"+String.valueOf(count);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(HS,url);

        // last_url follows every saved page, and clearLastUrl empties it on leaving.
        editor.putString("last_url",url);
        editor.putString(HSt,Title);
        editor.putInt("his_count",count);
        editor.apply();
    }
    @Override
    protected void onDestroy() {
        try{
            // The interstitials are null if destroy comes before the delayed setup in onStart has
            // run; the catch covers that case.
            moPubInterstitial.destroy();
            interstitialAd.destroy();

            if(popupWindow_blocker!=null)
                popupWindow_blocker.dismiss();
            finish();
        }catch (Exception e){}
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        try{
            // Leaving the screen for any other reason blanks the page, pauses the WebView and ends
            // the activity.
            if(!ad_showning && !request_permission && !open_settings){

                webView.loadUrl("about:blank");
                webView.onPause();
                webView.removeAllViews();
                finish();




            }

            if(popupWindow_blocker!=null)
                popupWindow_blocker.dismiss();

            // MoPub's lifecycle hook runs whether or not the activity was finished above.
            MoPub.onPause(this);





        }catch (Exception e){}
        super.onPause();

    }
    @Override
    protected void onStart() {

        (new Handler(Looper.getMainLooper())).postDelayed(
                new Runnable() {
                    public void run() {
                        // SDK setup and the first interstitial load run 100 ms after onStart.
                        // Until then moPubInterstitial and interstitialAd are still null, or hold the
                        // previous start's ads, which are destroyed here.
                        SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID");

                        MoPub.initializeSdk(context,builder.build(),initSdkListener());
                        if (moPubInterstitial != null)
                            moPubInterstitial.destroy();
                        moPubInterstitial = new MoPubInterstitial(activity, "YOUR_MOPUB_AD_UNIT_ID");

                        AudienceNetworkAds.initialize(context);
                        if (interstitialAd != null)
                            interstitialAd.destroy();
                        interstitialAd = new com.facebook.ads.InterstitialAd(context, "YOUR_FB_PLACEMENT_ID");

                        interstitialAdListener = new InterstitialAdListener() {

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                ad_showning = true;
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                ad_showning = false;
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                ad_showning = false;

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                ad_showning = true;
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        };

                        // This only fetches the ad; fb_load_show displays it once isAdLoaded
                        // reports true.
                        interstitialAd.loadAd(
                                interstitialAd.buildLoadAdConfig()
                                        .withAdListener(interstitialAdListener)
                                        .build());


                    }
                }, 100);






        // Each start resets the 5-minute window used by the ad gates.
        time_on = System.currentTimeMillis();
        super.onStart();

    }
    @Override
    protected void onStop() {

        super.onStop();
        // Forwards the stop to MoPub after the platform's onStop.
        MoPub.onStop(this);

    }
    @Override
    protected void onResume() {
        // Coming back with open_settings set clears it and starts a new instance on url_loading if
        // a page was loading, otherwise on url.
        if(open_settings){
            open_settings = false;
            Intent intent =  new Intent(getApplicationContext(), MainActivity2.class);
            if(loading)
                intent.putExtra("URL",url_loading);
            else
                intent.putExtra("URL",url);
            startActivity(intent);

        }
        super.onResume();
        MoPub.onResume(this);
    }

    /**
     * Static, so the flag reads the same across instances and on the download poll's timer thread.
     */
    static boolean request_permission =false;
    static boolean open_settings =false;


    /**
     * Returns true when write access is granted. Otherwise it resets request_count, sets
     * request_permission, asks the system with request code 454 and returns false; the answer
     * arrives later in onRequestPermissionsResult.
     */
    boolean check_stoage(){

        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            return true;
        }
        else{
            request_permission = true;
            request_count = 0;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 454);


            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // request_count is reset to 0 and only incremented, so it is at least 1 here; any result
        // for 454, grant or denial, clears request_permission and releases the download poll.
        if(requestCode == 454 ){
            request_count = request_count +1;
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                request_permission = false;
            }
            else{
                if(request_count>=1){
                    request_permission = false;
                }


            }
        }
    }
    /**
     * Reports true only when the Wi-Fi adapter is on and attached to an access point; a network id
     * of -1 means it is not attached.
     */
    private boolean checkWifiOnAndConnected() {
        WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);

        if (wifiManager.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if( wifiInfo.getNetworkId() == -1 ){
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        }
        else {
            return false; // Wi-Fi adapter is OFF
        }
    }







    MoPubInterstitial moPubInterstitial ;
    InterstitialAdListener interstitialAdListener;
    /**
     * Sets the listener and starts a MoPub load. When the ad is ready, a 5-second countdown shows
     * in textViewads before it is displayed, and ad_showning is raised as the countdown starts.
     */
    public  void mopub_load_ad(){
        moPubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (moPubInterstitial.isReady()) {

                    new CountDownTimer(5000,1000) {

                        public void onTick(long millisUntilFinished) {

                            textViewads.setVisibility(View.VISIBLE);
                            // Integer division turns the remaining milliseconds into whole
                            // seconds, so 3400 ms shows "Ad in 3".
                            textViewads.setText("Ad in " + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            textViewads.setVisibility(View.GONE);
                            moPubInterstitial.show();
                        }
                    }.start();





                    ad_showning = true;
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

                ad_showning = false;
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

                ad_showning = true;
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                ad_showning = false;



            }
        });




        moPubInterstitial.load();

    }

    /**
     * Second step of the ad chain: shows the com.facebook.ads interstitial after a 5-second
     * countdown if it has loaded, else starts a MoPub load.
     */
    public void fb_load_show(){
        if(interstitialAd.isAdLoaded()){

            new CountDownTimer(5000,1000) {

                public void onTick(long millisUntilFinished) {

                    textViewads.setVisibility(View.VISIBLE);
                    textViewads.setText("Ad in " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    textViewads.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }.start();
        }
        else{
            mopub_load_ad();
        }

    }
    /**
     * First step of the ad chain. Offline it does nothing. Otherwise it loads a Google
     * interstitial, and on success counts down 5 seconds before showing it. A failed load or a
     * failed show falls back to try_fallback_ad.
     */
    public void ads_google_start(){

        if(!isNetworkAvailable())
            return;

        InterstitialAd.load(MainActivity2.this,"YOUR_ADMOB_INTERSTITIAL_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        ad_showning = false;

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                        ad_showning = false;
                        try_fallback_ad();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Cleared once shown, since a Google interstitial can be shown only once.
                        mInterstitialAd = null;
                        ad_showning = true;


                    }
                });




                if (mInterstitialAd != null) {
                    // Raised at the start of the countdown so that onPause during it does not
                    // finish the activity.
                    ad_showning = true;
                    new CountDownTimer(5000, 1000) {

                        public void onTick(long millisUntilFinished) {

                            textViewads.setVisibility(View.VISIBLE);
                            textViewads.setText("Ad in " + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            textViewads.setVisibility(View.GONE);
                            mInterstitialAd.show(MainActivity2.this);
                        }
                    }.start();

                }
            }



            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                // A failed load falls back through try_fallback_ad to the com.facebook.ads interstitial
                // loaded in onStart, and from there to a MoPub load.
                mInterstitialAd = null;
                try_fallback_ad();


            }



        });
    }

    /**
     * Sends the fallback to fb_load_show, which in turn goes to MoPub when its ad is not loaded.
     */
    public void try_fallback_ad(){

        fb_load_show();
    }

    private String getdomain(String url_string){
        String domain = url_string.trim();
        if( domain.startsWith("https://")){
            domain = domain.substring(8);
            int index = domain.indexOf("/");
            if (index>0)
                domain = domain.substring(0, index);}
        else if( domain.startsWith("http://")){
            domain = domain.substring(7);
            int index = domain.indexOf("/");
            if (index>0)
                domain = domain.substring(0, index);}
        else{
            if(domain.length()>=10 ){
                int index = domain.indexOf("/");
                if (index>=1 )
                    domain = domain.substring(0, index);
                else
                    domain = domain.substring(0,9); }}
        if(domain.contains("www."))
            domain = domain.substring(4);
        return  domain;
    }
    /**
     * For codes 1, 2 and 4 it increments block_count (0 goes straight to 2), stores the code under
     * "Block" plus domain, shows a toast, sets the icon and updates blocked_code. Any other code
     * only shows a blank toast.
     */
    private void store_block_choice(int code,String domain) {
        try{
            String block_key = "Block"+domain;

            if(code==4){
                int count = blobked_pref.getInt("block_count",0);
                count = count +1;
                if(count==1)
                    count =2;
                blobked_pref_edit.putInt("block_count",count);
                blobked_pref_edit.putInt(block_key,code);

                blobked_pref_edit.apply();
                Toast.makeText(getApplicationContext(),"Blocked Website popups on this website",Toast.LENGTH_LONG).show();
                blocker.setBackground(getResources().getDrawable(R.drawable.blocked));
                blocked_code = code;
            }else if(code==1){
                int count = blobked_pref.getInt("block_count",0);
                count = count +1;
                if(count==1)
                    count =2;
                blobked_pref_edit.putInt("block_count",count);
                blobked_pref_edit.putInt(block_key,code);

                blobked_pref_edit.apply();
                Toast.makeText(getApplicationContext(),"Allowed once Website popups on this website",Toast.LENGTH_LONG).show();
                blocker.setBackground(getResources().getDrawable(R.drawable.blockallowed));
                blocked_code = code;

            }else if(code==2){
                int count = blobked_pref.getInt("block_count",0);
                count = count +1;
                if(count==1)
                    count =2;
                blobked_pref_edit.putInt("block_count",count);
                blobked_pref_edit.putInt(block_key,code);

                blobked_pref_edit.apply();
                Toast.makeText(getApplicationContext(),"Allowed always Website popups on this website",Toast.LENGTH_LONG).show();
                blocker.setBackground(getResources().getDrawable(R.drawable.blocktrusted));
                blocked_code = code;
            }  else{
                Toast.makeText(getApplicationContext(),"  ",Toast.LENGTH_LONG).show();

            }




        }catch (Exception e){}


    }
    /**
     * Shows the offline message with the cancel icon for 2000 ms, then hides it and restores the
     * refresh icon.
     */
    private void show_network_message() {
        try{
            refres.setBackground(getResources().getDrawable(R.drawable.refresh_cancle));

            msg_network.setVisibility(View.VISIBLE);

            (new Handler(Looper.getMainLooper())).postDelayed(
                    new Runnable() {
                        public void run() {
                            msg_network.setVisibility(View.GONE);
                            refres.setBackground(getResources().getDrawable(R.drawable.refresh));

                        }
                    }, 2000);

        }catch (Exception e){}

    }
    /**
     * True when the active network uses Wi-Fi, cellular or Ethernet transport. If the check itself
     * throws, it returns true, so callers go ahead and load.
     */
    private Boolean isNetworkAvailable() {
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            Network  nw = connectivityManager.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
            return  actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        }catch (Exception e){
            return true;
        }}}
