/*
 * Adapts the Smaato SDK to the ad client's view framework. The constructor reads a publisher id,
 * an adspace id and an optional interstitial mode from a JSON config; getProvidedView turns a
 * requested AdType into a sized, centered BannerView and starts loading it, while
 * getProvidedInterstitial hands off to the InterstitialType constant chosen by that mode. Banner,
 * interstitial and video paths all fill the SDK's UserSettings through one shared helper, which
 * takes coordinates from the targeting params first and from the view's location watcher
 * otherwise.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.nordenor.android.sdk.listeners.ad;
import com.nordenor.android.sdk.listeners.ae;
import com.nordenor.android.sdk.listeners.af;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.Gender;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.type.a;
import com.nordenor.android.sdk.type.b;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.k;
import com.nordenor.android.sdk.view.p;
import com.smaato.soma.AdDimension;
import com.smaato.soma.BannerView;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmaatoSupport extends BaseAdapter {

    /**
     * Looked up by the requested AdType; any type without an entry is reported as unsupported and
     * gets no view.
     */
    private final Map<AdType, AdDimension> smaatoMappings = new HashMap<AdType, AdDimension>();

    private final int publisherId;
    private final int adspaseId;
    private InterstitialType interstitialType;

    public SmaatoSupport(a adNetworkType, JSONObject params) throws JSONException {
        super(adNetworkType);
        // Both ids must be numeric strings, otherwise Integer.parseInt throws
        // NumberFormatException and the adapter is not built.
        publisherId = Integer.parseInt(getAdNetworkParameter(params, b.PUBLISHER_ID));
        adspaseId = Integer.parseInt(getAdNetworkParameter(params, b.ADSPASE_ID));
        // The mode key is optional and defaults to INTERSTITIAL; valueOf needs an exact,
        // case-sensitive constant name, so VIDEO selects video ads while video throws
        // IllegalArgumentException.
        interstitialType = InterstitialType.valueOf(optAdNetworkParameter(params, "SMAATO_INTERSTITIAL_TYPE", InterstitialType.INTERSTITIAL.name()));
    }

    private static String optAdNetworkParameter(JSONObject params, String nameTarget,
                                                String defaultValue) throws JSONException {

        // optString returns defaultValue when the key is absent, so a config without a mode still
        // yields a name.
        return params.optString(nameTarget, defaultValue);
    }

    @Override
    public p getProvidedView(Context context, AdType adType,
                                  final AbstractAdClientView view, boolean createAndCache) throws Exception {

        // Only these five banner types are supported; 468x60 is mapped to NOT_SET and sized
        // explicitly below.
        smaatoMappings.put(AdType.BANNER_320X50, AdDimension.DEFAULT);
        smaatoMappings.put(AdType.BANNER_300X250, AdDimension.MEDIUMRECTANGLE);
        smaatoMappings.put(AdType.BANNER_468X60, AdDimension.NOT_SET);
        smaatoMappings.put(AdType.BANNER_728X90, AdDimension.LEADERBOARD);
        smaatoMappings.put(AdType.BANNER_120X600, AdDimension.SKYSCRAPER);

        AdDimension dimension = smaatoMappings.get(adType);

        if (dimension == null) {
            AdClientLog.e("AdClientSDK", "Smaato doesn't support specified format.", null);
            return null;
        }

        final BannerView banner = new BannerView(context);
        banner.getAdSettings().setAdDimension(dimension);

        // For NOT_SET the banner's height and width are taken straight from the AdType instead of
        // from a preset dimension.
        if (dimension == AdDimension.NOT_SET) {
            banner.getAdSettings().setBannerHeight(adType.getHeight());
            banner.getAdSettings().setBannerWidth(adType.getWidth());
        }

        // The view is laid out at the AdType's size and centered in its RelativeLayout parent.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(adType.getWidth(), adType.getHeight());
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        banner.setLayoutParams(rlp);

        banner.getAdSettings().setPublisherId(publisherId);
        banner.getAdSettings().setAdspaceId(adspaseId);
        banner.getAdSettings().setAdType(com.smaato.soma.AdType.ALL);
        // Background comes from the view's parameters, with black when none is usable.
        banner.setBackgroundColor(getBackgroundColor(view.getParamParser().a()));

        // Auto reload is off, so this banner loads once through asyncLoadNewBanner below.
        banner.setAutoReloadEnabled(false);

        Location location = null;

        // The watcher is optional; without it location stays null and only coordinates from the
        // targeting params can be sent.
        if (view.getLocationWatcher() != null) {
            location = view.getLocationWatcher().b();
        }

        setTargetingParamsToUserSettings(banner.getUserSettings(), view.getParamParser().c(), location);

        // One listener object receives both ad events and banner state changes.
        final ae listener = new ae(view);
        banner.addAdListener(listener);
        banner.setBannerStateListener(listener);
        banner.asyncLoadNewBanner();

        // The returned object's destroy releases the Smaato banner.
        return new p(banner) {
            @Override
            public void destroy() {
                if (banner != null) {
                    banner.destroy();
                }
            }
        };
    }

    @Override
    public k getProvidedInterstitial(Context context, AbstractAdClientView view) throws Exception {
        return interstitialType.start(context, view, publisherId, adspaseId);
    }

    /**
     * Falls back to Color.BLACK when the value is absent or is not an Integer; the
     * ClassCastException from, e.g., a String value is swallowed by the catch.
     */
    private static int getBackgroundColor(Map<ParamsType, Object> params) {
        int defaultBackgroundColor = Color.BLACK;

        Integer backgroundColor = null;

        try {
            backgroundColor = (Integer)params.get(ParamsType.VIEW_BACKGROUND);
        } catch (Exception e) {
            // not a usable color value, fall back to the default
        }

        return backgroundColor != null ? backgroundColor.intValue() : defaultBackgroundColor;
    }

    /**
     * Copies targeting data into the SDK settings: age only when positive, then gender, city,
     * region, COPPA flag, coordinates, and comma-joined keywords and search queries, each only
     * when present. With no params at all, only the watcher's location is applied.
     */
    private static void setTargetingParamsToUserSettings(UserSettings userSettings, TargetingParams params, Location location) {

        if (params != null) {
            if (params.getAge() > 0) {
                userSettings.setAge(params.getAge());
            }

            if (params.getGender() != null) {
                // Any gender other than MALE is sent as FEMALE.
                userSettings.setUserGender(params.getGender() == Gender.MALE ? UserSettings.Gender.MALE : UserSettings.Gender.FEMALE);
            }

            if (params.getCity() != null) {
                userSettings.setCity(params.getCity());
            }

            if (params.getRegion() != null) {
                userSettings.setRegion(params.getRegion());
            }

            // Sent whenever params exist, so false is stated explicitly rather than left unset.
            userSettings.setCOPPA(params.isForChildren());

            // Coordinates from the targeting params win over the watcher's location, which is used
            // only as a fallback.
            if (params.getLocation() != null) {
                userSettings.setLatitude(params.getLocation().getLatitude());
                userSettings.setLongitude(params.getLocation().getLongitude());

            } else if (location != null) {
                userSettings.setLatitude(location.getLatitude());
                userSettings.setLongitude(location.getLongitude());
            }

            if (params.getKeywords() != null) {
                // E.g. keywords sleep and music become the single string sleep,music.
                userSettings.setKeywordList(TextUtils.join(",", params.getKeywords()));
            }

            if (params.getSearchQueries() != null) {
                userSettings.setSearchQuery(TextUtils.join(",", params.getSearchQueries()));
            }

        } else if (location != null) {
            userSettings.setLatitude(location.getLatitude());
            userSettings.setLongitude(location.getLongitude());
        }
    }


    /**
     * Each constant builds, configures and starts loading one Smaato ad object, then returns an
     * object whose showAd displays it.
     */
    public enum InterstitialType {

        INTERSTITIAL() {
            @Override
            public k start(Context context, final AbstractAdClientView view, int publisherId, int adspaseId) throws Exception {

                final Interstitial interstitial = new Interstitial(context);

                // Registered before the load is started further down, along with the ids and
                // targeting.
                final ad listener = new ad(view);

                interstitial.setInterstitialAdListener(listener);
                interstitial.getAdSettings().setPublisherId(publisherId);
                interstitial.getAdSettings().setAdspaceId(adspaseId);

                Location location = null;

                if (view.getLocationWatcher() != null) {
                    location = view.getLocationWatcher().b();
                }

                setTargetingParamsToUserSettings(interstitial.getUserSettings(), view.getParamParser().c(), location);

                // Loading is started here; showing waits until showAd is called on the returned
                // object.
                interstitial.asyncLoadNewBanner();

                return new k(interstitial) {
                    @Override
                    public void showAd() {
                        if (interstitial != null) {
                            interstitial.show();

                        } else {
                            // This branch reports the failure through the same listener that
                            // receives load events.
                            listener.onFailedToReceiveAd(view, "Error displaying interstitial ad");
                        }
                    }
                };
            }
        },

        VIDEO() {
            @Override
            public k start(Context context, final AbstractAdClientView view, int publisherId, int adspaseId) throws Exception {
                // Same flow as INTERSTITIAL, but with a Video object and a listener set through
                // setVastAdListener.
                final Video video = new Video(context);
                video.getAdSettings().setPublisherId(publisherId);
                video.getAdSettings().setAdspaceId(adspaseId);

                Location location = null;

                if (view.getLocationWatcher() != null) {
                    location = view.getLocationWatcher().b();
                }

                setTargetingParamsToUserSettings(video.getUserSettings(), view.getParamParser().c(), location);

                final af vastAdListener = new af(view);
                video.setVastAdListener(vastAdListener);

                video.asyncLoadNewBanner();

                return new k(video) {
                    @Override
                    public void showAd() {
                        if (video != null) {
                            video.show();

                        } else {
                            vastAdListener.onFailedToReceiveAd(view, "Error displaying video ad");
                        }
                    }
                };
            }
        };

        /**
         * Receives the ids parsed in the SmaatoSupport constructor and may throw whatever the
         * Smaato SDK throws during setup.
         */
        public abstract k start(Context context, AbstractAdClientView view, int publisherId, int adspaseId)
                throws Exception;
    }
}
