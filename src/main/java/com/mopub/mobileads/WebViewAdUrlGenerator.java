/*
 * Builds the ad-request URL string for one ad unit. g gets the server host and the "/m/ad" path,
 * each request value is then handed to b (the two GDPR flags to a) under a short key, and f()
 * produces the returned string. Values come from ClientMetadata, the last known location, the
 * screen and cutout sizes, the carrier code, the configured networks' bidding tokens, consent
 * state, the request-rate backoff record and viewability settings. The fields e through m are not
 * declared here, so they come from AdUrlGenerator.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.mopub.common.AdUrlGenerator;
import com.mopub.common.AdapterConfiguration;
import com.mopub.common.AdapterConfigurationManager;
import com.mopub.common.ClientMetadata;
import com.mopub.common.LocationService;
import com.mopub.common.MoPub;
import com.mopub.common.Preconditions;
import com.mopub.common.ViewabilityManager;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.DateAndTime;
import com.mopub.network.RequestRateTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAdUrlGenerator extends AdUrlGenerator {

    public WebViewAdUrlGenerator(Context context) {
        super(context);
    }

    @Override
    public String generateUrlString(String serverHostname) {
        g(serverHostname, "/m/ad");

        b("v", "6");

        // ClientMetadata is looked up from e and supplies most of the device, app and carrier
        // values sent below.
        final ClientMetadata clientMetadata = ClientMetadata.getInstance(e);

        b("id", f);
        b("nv", clientMetadata.getSdkVersion());

        d();
        e();
        b("os", "android");

        h(clientMetadata.getDeviceOsVersion(),
                clientMetadata.getDeviceManufacturer(),
                clientMetadata.getDeviceModel(),
                clientMetadata.getDeviceProduct(),
                clientMetadata.getDeviceHardware());

        String packageName = clientMetadata.getAppPackageName();
        // bundle is left out entirely when the package name is null or empty.
        if (!TextUtils.isEmpty(packageName)) {
            b("bundle", packageName);
        }

        b("q", g);

        if (MoPub.canCollectPersonalInformation()) {
            b("user_data_q", h);
        }

        // If personal data may not be collected, or no fix is known, none of ll, lla, llf or llsdk
        // is sent. Example: latitude 40.5 and longitude -73.25 give ll "40.5,-73.25".
        if (MoPub.canCollectPersonalInformation()) {
            Location lastKnownLocation = LocationService.getLastKnownLocation(e);
            if (lastKnownLocation != null) {
                b("ll", "" + lastKnownLocation.getLatitude()
                        + "," + lastKnownLocation.getLongitude());
                // The int cast truncates the accuracy, so 12.9 is sent as "12".
                b("lla", String.valueOf((int) lastKnownLocation.getAccuracy()));
                Preconditions.checkNotNull(lastKnownLocation);
                // Age of the location fix in milliseconds
                b("llf", String.valueOf((int) (System.currentTimeMillis()
                        - lastKnownLocation.getTime())));
                b("llsdk", "1");
            }
        }
        b("z", DateAndTime.getTimeZoneOffsetString());
        b("o", clientMetadata.getOrientationString());

        Point deviceDimensions = clientMetadata.getDeviceDimensions();
        Point screenSize = i;
        WindowInsets windowInsetsCopy = j;

        // With no screen size in i, content width and height fall back to 0, so the else branch
        // sends cw and ch as "0".
        int contentWidth = screenSize != null ? screenSize.x : 0;
        int contentHeight = screenSize != null ? screenSize.y : 0;

        // DisplayCutout exists only from API 28 (P). Below that, or without insets or a cutout,
        // the raw content size is sent. Example: a 1080x2340 device with a top safe inset of 80
        // has a cutout-free height of 2260. A content height of 2300 is then sent as ch 2260,
        // while 2200 stays 2200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsetsCopy != null
                && windowInsetsCopy.getDisplayCutout() != null) {
            DisplayCutout displayCutout = windowInsetsCopy.getDisplayCutout();
            int widthWithoutCutout = deviceDimensions.x - displayCutout.getSafeInsetLeft()
                    - displayCutout.getSafeInsetRight();
            int heightWithoutCutout = deviceDimensions.y - displayCutout.getSafeInsetTop()
                    - displayCutout.getSafeInsetBottom();

            b("cw", "" + Math.min(widthWithoutCutout, contentWidth));
            b("ch", "" + Math.min(heightWithoutCutout, contentHeight));
        } else {
            b("cw", "" + contentWidth);
            b("ch", "" + contentHeight);
        }

        b("w", "" + deviceDimensions.x);
        b("h", "" + deviceDimensions.y);
        b("sc", String.valueOf(clientMetadata.getDensity()));

        String networkOperatorForUrl = clientMetadata.getNetworkOperatorForUrl();
        // The operator code is split after three characters: "310260" gives mcc "310" and mnc
        // "260", and "31" gives mcc "31" and mnc "". Null gives an empty string for both.
        b("mcc", networkOperatorForUrl == null
                ? ""
                : networkOperatorForUrl.substring(0, Math.min(3,
                        networkOperatorForUrl.length())));
        b("mnc", networkOperatorForUrl == null
                ? ""
                : networkOperatorForUrl.substring(Math.min(3,
                        networkOperatorForUrl.length())));

        b("iso", clientMetadata.getIsoCountryCode());
        b("cn", clientMetadata.getNetworkOperatorName());
        b("ct", clientMetadata.getActiveNetworkType().toString());
        b("av", clientMetadata.getAppVersion());

        // Bidding tokens of the configured networks, keyed by network name
        Preconditions.checkNotNull(e);
        // abt stays null unless at least one network returns a non-empty token. Otherwise it is a
        // JSON object keyed by network name, e.g. {"SomeNet":{"token":"abc"}}.
        String bidderTokens = null;
        AdapterConfigurationManager networkConfigurationManager = MoPub.e;
        if (networkConfigurationManager != null) {
            JSONObject tokens = null;

            Map<String, AdapterConfiguration> networks = networkConfigurationManager.a_4;
            if (networks != null && !networks.isEmpty()) {
                // Networks with a null or empty token are skipped, and tokens is created only for
                // the first usable one. When no token is usable it therefore stays null instead of
                // becoming "{}".
                for (final AdapterConfiguration net : networks.values()) {
                    final String token = net.getBiddingToken(e);
                    if (TextUtils.isEmpty(token)) {
                        continue;
                    }

                    try {
                        JSONObject value = new JSONObject();
                        value.put("token", token);

                        if (tokens == null) {
                            tokens = new JSONObject();
                        }

                        tokens.put(net.getMoPubNetworkName(), value);
                    } catch (JSONException e) {
                        MoPubLog.log(MoPubLog.SdkLogEvent.ERROR,
                                "JSON parsing failed for MoPub network name: "
                                + net.getMoPubNetworkName());
                    }
                }
            }

            if (tokens != null) {
                bidderTokens = tokens.toString();
            }
        }

        b("abt", bidderTokens);

        // Each consent value is sent only when its source is non-null: l supplies gdpr_applies and
        // the current consent status, and m supplies the forced flag and both consented versions.
        c();
        if (l != null) {
            a("gdpr_applies", l.gdprApplies());
        }
        if (m != null) {
            a("force_gdpr_applies", m.isForceGdprApplies());
        }
        if (l != null) {
            b("current_consent_status",
                    l.getPersonalInfoConsentStatus().getValue());
        }
        if (m != null) {
            b("consented_privacy_policy_version",
                    m.getConsentedPrivacyPolicyVersion());
        }
        if (m != null) {
            b("consented_vendor_list_version",
                    m.getConsentedVendorListVersion());
        }

        final RequestRateTracker.TimeRecord timeRecord =
                RequestRateTracker.getInstance().getRecordForAdUnit(f);
        // Backoff keys are sent only when this ad unit has a record whose block interval is at
        // least 1 ms.
        if (timeRecord != null && timeRecord.mBlockIntervalMs >= 1) {
            b("backoff_ms", String.valueOf(timeRecord.mBlockIntervalMs));
            b("backoff_reason", timeRecord.mReason);
        }

        // vv is "4" when viewability is enabled and "0" otherwise.
        b("vv", String.valueOf((ViewabilityManager.isViewabilityEnabled()
                ? 4 : 0)));
        // Per its message, this check requires the caller to be on the UI thread.
        Preconditions.checkUiThread("getOmidVersion() must be called on the UI thread.");
        b("vver", "1.3.16-Mopub");
        // A null or empty k is sent as "0".
        b("ce_settings_hash_key", TextUtils.isEmpty(k) ? "0" : k);
        b("mr", "1");

        return f();
    }
}
