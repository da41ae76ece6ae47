/*
 * Picks, loads and places ads for the app's screens: banners, rectangle and native slots,
 * full-screen, app-open and launch ads, each kind with its own provider list in
 * AdFrequencySettings. Most loaders run a waterfall. An AdRequestParams holds the list index, and
 * a callback made per call increments it on failure and calls the same loader again, so entries
 * are tried in order until one succeeds or the list ends. View getters check the ad-free flag,
 * network, a launch-count threshold and a type string, then return a placeholder the ad fills
 * later or an empty LinearLayout. The single shared instance keeps cached heights, the latest
 * rectangle layout and one prepared rectangle ad.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.lanbetor.vpn.R;

import ads.engine.AdFrequencySettings;
import ads.engine.AdRepeatCounter;
import adcore.AdEngine;
import network.AdNetwork;
import adcore.AdRequestParams;
import callbacks.AdLoadCallback;
import adlisteners.AdLoadListener;
import callbacks.AppOpenAdCallback;
import adlisteners.LaunchCacheCallback;
import admodel.AdEntry;
import app.ads.ActivityAdCounter;
import app.ads.AdMobManager;
import adnetworks.AdmobExtendedManager;
import adnetworks.AdmobMediationManager;
import app.ads.AdmobNativeAds;
import app.ads.AdmobNativeLoader;
import app.ads.AdsLogger;
import app.ads.AppLovinAdListener;
import adnetworks.AppLovinManager;
import adnetworks.AppNextManager;
import app.ads.AppOpenAdManager;
import app.ads.BannerAdHolder;
import adnetworks.FacebookBannerListener;
import app.ads.InhouseAdRenderer;
import app.ads.InhouseRequestListener;
import app.ads.InhouseResponseListener;
import adnetworks.InmobiManager;
import app.ads.InterstitialAdCallback;
import adnetworks.NativeLargeClickListener;
import app.ads.OpenUrlClickListener;
import adnetworks.UnityAdManager;
import adnetworks.VungleManager;
import ads.AdRequestManager;
import app.net.request.DataResponse;
import application.EngineApplication;

import engine.app.EngineActivityCallback;
import engine.app.adshandler.FullPagePromo;
import engine.app.inapp.BillingListActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class AdManager {

    public AdHolder state = new AdHolder();
    /**
     * Rectangle ad wrapped in a BannerContainerView by loadRectangleBannerAd's success callback.
     * getBannerView detaches it, moves it into a newly inflated rectangle layout and then sets
     * this back to null. Each successful rectangle load replaces whatever was stored here before.
     */
    public BannerContainerView pendingView;
    /** The rate and update prompts the main screen shows, made when first needed. */
    public PromptHandler promptHandler;
    /**
     * Set by getInstance on first use. It is public and static, so any caller can also read or
     * overwrite it directly.
     */
    public static AdManager instance = null;
    /**
     * Latest layout inflated by createRectangleBannerView, and each call replaces it.
     * getBannerView also treats a non-null value as the sign that a rectangle slot was built
     * before.
     */
    public FrameLayout rectangleLayout;
    /**
     * Pixel height for top-banner placeholders. -1 means not read yet; after the first read in
     * getBannerHeight the value stays fixed for the life of the instance.
     */
    public int cachedBannerHeight = -1;
    /**
     * Shared by the rectangle, native large and native medium placeholders. getLargeBannerHeight
     * keeps the first value it reads, so whichever of native_rect_height, native_large_height or
     * native_medium_height is asked for first sets the minimum height used by all three.
     */
    public int cachedNativeHeight = -1;

    /**
     * Builds the instance on first use. The second null check inside the lock stops two threads
     * that both passed the first check from each creating an instance. Later calls skip the lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the FullPagePromo screen with cp_start extras only when every check passes in turn:
     * not ad-free, cpStartEnabled equal to "yes", the package named by cpStartPackage not
     * installed, the launch count at or above cpStartCount, and a network available. A failing
     * check just returns, with no callback.
     */
    public final void cpStartFullAds(final Activity mActivity) {

        if (!AdFrequencySettings.isAdFree(mActivity)) {

            AdsLogger.log("ding check inside 3 cp start");
            // The comparison is exact and case-sensitive, so a value such as "Yes" leaves the
            // promo off.
            if (AdFrequencySettings.cpStartEnabled.equals("yes")) {

                String packageName = AdFrequencySettings.cpStartPackage;
                PackageManager packageManager = mActivity.getPackageManager();
                boolean installed;
                try {
                    // getPackageInfo throws when the package is not installed. The catch treats
                    // that, and any other exception, as not installed, which lets the promo go
                    // ahead.
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (Exception e) {
                    installed = false;
                }
                if (!installed) {

                    AdsLogger.log("ding check inside 4 cp start" + AdFrequencySettings.cpStartCount);
                    // Example: with cpStartCount "3", the promo can appear from the third counted
                    // launch on, since the test is at-or-above. The string is converted by
                    // ActivityAdCounter.parseInt.
                    if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.cpStartCount))) {
                        AdsLogger.log("ding check inside 5 cp start");

                        if (ActivityAdCounter.isNetworkAvailable(mActivity)) {

                            AdsLogger.log("ding check inside 6 cp start");

                            Intent intent = new Intent(mActivity,
                                    FullPagePromo.class);
                            // The promo screen receives src, type and link as string extras. The
                            // type "cp_start" sets this page apart from the full_ads and
                            // launch_full_ads pages opened later in this class.
                            intent.putExtra("src", AdFrequencySettings.cpStartSrc);
                            intent.putExtra("type", "cp_start");
                            intent.putExtra("link", AdFrequencySettings.cpStartLink);
                            mActivity.startActivity(intent);

                        }
                    }

                }
            }
        }
    }

    /**
     * Shows a full-screen ad from fullAdsProviders, starting at index 0, once the launch count has
     * reached fullNavStart. A back press goes straight to showFullAd. Other navigations go to
     * showFullAdFallback only when the navigation count has reached fullNavCount, and that count
     * is then set to 0. Below the fullNavStart threshold nothing happens.
     */
    public final void showNavigationAd(final Activity mActivity, final boolean hasBackPress) {
        if (AdFrequencySettings.isAdFree(mActivity)) {
            return;
        }

        final AdRequestParams requestParams = new AdRequestParams();
        requestParams.index = 0;


        if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.fullNavStart))) {
            // The count is updated with -1 and read back before the check below, so the threshold
            // test sees the value left by this call, not the one on entry.
            ActivityAdCounter.setNavCount(mActivity, -1);
            System.out.println("Full Nav Adder setter >>> " + ActivityAdCounter.getNavCount(mActivity));
            // The back-press path skips the fullNavCount test here, but showFullAd's default case
            // applies that same test itself.
            if (hasBackPress) {
                showFullAd(mActivity, requestParams);
            } else {
                if (ActivityAdCounter.getNavCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.fullNavCount)) {
                    // The reset happens before the ad is requested, so the count restarts even
                    // when no provider in the list manages to show an ad.
                    ActivityAdCounter.setNavCount(mActivity, 0);
                    System.out.println("Full Nav Adder setter >>> 1 " + ActivityAdCounter.getNavCount(mActivity));
                    showFullAdFallback(mActivity, requestParams);

                }
            }
        }
    }

    /**
     * A null activity or listener is ignored. When the application is not an EngineApplication,
     * listener.onFinished() is called directly. Otherwise the listener is wrapped in a
     * RemoteConfigFinishedListener, which calls it now if the app is in the foreground; if not,
     * it is added to pendingCallbacks, which run when the app comes to the foreground.
     */
    public static void runWhenConfigReady(AdManager manager, Activity activity, LaunchAdsFinishedListener listener) {
        // Only a null check on manager; nothing else in the method reads it.
        Objects.requireNonNull(manager);
        if (activity == null || listener == null) {
            return;
        }
        if (activity.getApplication() instanceof EngineApplication) {
            EngineApplication application = (EngineApplication) activity.getApplication();
            RemoteConfigFinishedListener task = new RemoteConfigFinishedListener(listener);
            EngineActivityCallback callback = application.activityCallback;
            // With no activity callback on the application, the listener is neither run nor
            // queued. The return below also skips the direct call, so the listener never fires.
            if (callback != null) {
                if (callback.inForeground) {
                    task.onAppForeground();
                } else {
                    // queued until the app comes to the foreground
                    if (callback.pendingCallbacks == null) {
                        callback.pendingCallbacks = new ArrayList<>();
                    }
                    // Each call adds a new wrapper, so calling twice while in the background
                    // queues the listener twice.
                    callback.pendingCallbacks.add(task);
                }
            }
            return;
        }
        listener.onFinished();
    }

    /**
     * Fills a layout inflated from native_ads_progress_dialog_ads_loader. It hides the progress
     * row and replaces whatever the ad row holds with the given view, so one slot shows at most
     * one ad. A null group or a missing row makes the matching step do nothing, which leaves the
     * ad unshown rather than throwing.
     */
    public static void showViewInGroup(AdManager manager, ViewGroup group, View view) {
        Objects.requireNonNull(manager);
        if (group != null) {
            // findViewById searches the whole subtree of group, so these rows may sit at any depth
            // inside it.
            LinearLayout progressLayout = group.findViewById(R.id.ll_progress_layout);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            LinearLayout adLayout = group.findViewById(R.id.ll_banner_native_layout);
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(view);
            }
        }
    }

    /**
     * With ads disabled, listener.onFinished() is called at once. Otherwise the listener goes to
     * loadFullAdsOnLaunch with a fresh index of 0. listener must be non-null.
     */
    public final void showLaunchFullAds(final Activity mActivity, final LaunchAdsFinishedListener listener) {
        if (AdFrequencySettings.isAdFree(mActivity)) {

            listener.onFinished();

        } else {
            final AdRequestParams requestParams = new AdRequestParams();
            requestParams.index = 0;
            // The listener is passed on unchanged. loadFullAdsOnLaunch calls nothing when
            // launchFullAdsProviders is empty, so in that case the listener hears nothing from
            // here.
            loadFullAdsOnLaunch(mActivity, requestParams, listener);
        }
    }

    /**
     * Opens the in-app billing list. fromSplash is sent as the string "false", not as a boolean
     * extra, so the receiving screen must read it as a string.
     */
    public final void openBillingList(Context context) {
        Intent intent = new Intent(context, BillingListActivity.class);
        intent.putExtra("fromSplash", "false");
        context.startActivity(intent);
    }

    /**
     * Replaces rectangleLayout with a freshly inflated loader layout, sizes its progress row from
     * the cached native height, and starts the rectangle waterfall at index 0 into it. When
     * hasRequestedForPreview is true, the loaded ad is only stored in pendingView, and this new
     * layout receives nothing from that load.
     */
    public final void createRectangleBannerView(final Activity mActivity, boolean hasRequestedForPreview) {

        // Inflating with a null root drops the root element's layout_ attributes. The parent that
        // later adds this view supplies its own layout params.
        rectangleLayout = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
        LinearLayout progressLayout = rectangleLayout.findViewById(R.id.ll_progress_layout);
        progressLayout.setGravity(Gravity.CENTER);
        int bannerHeight = getLargeBannerHeight(mActivity, R.dimen.native_rect_height);
        progressLayout.setMinimumHeight(bannerHeight);
        final AdRequestParams requestParams = new AdRequestParams();
        requestParams.index = 0;
        loadRectangleBannerAd(mActivity, requestParams, rectangleLayout, hasRequestedForPreview);
    }

    /**
     * Starts caching a launch full ad from index 0, but only when online and not ad-free;
     * otherwise onCacheFailed is called at once. launchCacheCallback is used without a null check
     * here, so it must be non-null.
     */
    public final void showLaunchCacheFullAd(final Activity mActivity, final LaunchCacheCallback launchCacheCallback) {
        if (ActivityAdCounter.isNetworkAvailable(mActivity) && !AdFrequencySettings.isAdFree(mActivity)) {
            final AdRequestParams requestParams = new AdRequestParams();
            requestParams.index = 0;
            loadLaunchCacheFullAds(mActivity, requestParams, launchCacheCallback);
        } else {
            launchCacheCallback.onCacheFailed();
        }
    }

    /**
     * Time of the last press that showed the exit prompt, in milliseconds. Starting at 0 makes the
     * first press always show the prompt.
     */
    public long lastBackPressTime = 0;

    /**
     * Handles the press-to-exit gesture and shows no ad. Example: a press at 10000 ms shows the
     * prompt and stores 10000. A press at 11500 ms is 1500 ms later, not over 2000, so every
     * activity in the task finishes and the navigation and session counts reset. A press at 12500
     * ms would show the prompt again instead.
     */
    public final void showExtraAds(final Activity mActivity, View view) {

        long currentTime = System.currentTimeMillis();
        // a second press within two seconds exits the app
        if (currentTime - lastBackPressTime > 2000) {
            try {
                // Snackbar.make throws when the view has no suitable parent to attach to. The
                // catch logs that and falls back to a short Toast with the same text.
                Snackbar sb = Snackbar.make(view, mActivity.getString(R.string.press_again_to_exit), Snackbar.LENGTH_LONG);
                sb.show();
            } catch (Exception e) {
                ActivityAdCounter.logException(e);
                Toast.makeText(mActivity, mActivity.getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            }

            // The time is read again after the prompt is shown, rather than reusing currentTime,
            // so the two-second window starts once the prompt is up.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            mActivity.finishAffinity();
            // Setting both counts to 0 on exit means the next launch starts its navigation and
            // session thresholds from zero.
            ActivityAdCounter.setNavCount(mActivity, 0);
            ActivityAdCounter.setSessionCount(mActivity, 0);
        }
    }

    /**
     * Returns a centered LinearLayout with the banner's minimum height when the app is not
     * ad-free, is online, is past topBannerStart, and topBannerType is "top_banner" in any letter
     * case. The top-banner waterfall then fills that layout. Every other outcome is an empty
     * LinearLayout, so callers can always add the result without a null check.
     */
    public final View getTopBanner(final Activity mActivity) {
        if (!AdFrequencySettings.isAdFree(mActivity)) {
            if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.topBannerStart))) {

                    if ("top_banner".equalsIgnoreCase(AdFrequencySettings.topBannerType)) {

                        LinearLayout linearLayoutCompat = new LinearLayout(mActivity);
                        linearLayoutCompat.setGravity(Gravity.CENTER);
                        int bannerHeight = getBannerHeight(mActivity, R.dimen.banner_height);
                        linearLayoutCompat.setMinimumHeight(bannerHeight);
                        final AdRequestParams requestParams = new AdRequestParams();
                        requestParams.index = 0;
                        // The placeholder is returned whether or not the load has finished.
                        // loadTopBannerAd's callback later swaps the ad in, or hides the
                        // placeholder once every provider has failed.
                        loadTopBannerAd(mActivity, requestParams, linearLayoutCompat);

                        return linearLayoutCompat;
                    } else if ("banner_large".equalsIgnoreCase(AdFrequencySettings.topBannerType)) {
                        // A "banner_large" type gets an empty layout here; nothing in this method
                        // loads a large banner.
                        return new LinearLayout(mActivity);
                    } else {
                        return new LinearLayout(mActivity);
                    }
                } else {
                    return new LinearLayout(mActivity);
                }
            } else {
                return new LinearLayout(mActivity);
            }
        } else {
            return new LinearLayout(mActivity);
        }
    }

    /**
     * Builds the rectangle slot for the screen. After the ad-free, network and rectBannerStart
     * checks, rectBannerType chooses the path. "banner_rectangle" uses the rectangle waterfall and
     * any prepared ad. "native_medium" defers to the native medium settings, which can in turn
     * send the request to the native large view or the top banner. Any other result is an empty
     * LinearLayout.
     */
    public final View getBannerView(final Activity mActivity) {
        if (!AdFrequencySettings.isAdFree(mActivity)) {
            if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                if (ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.rectBannerStart)) {

                    if ("banner_rectangle".equalsIgnoreCase(AdFrequencySettings.rectBannerType)) {
                        // The ad stored by the last rectangle load is reused here, even when an
                        // earlier slot is already showing it. It is taken out of that slot and
                        // moved into the new one, so it shows at once without waiting for a new
                        // load.
                        if (rectangleLayout != null && pendingView != null) {
                            try {
                                // A view can have only one parent, and addView throws
                                // IllegalStateException for a view that still has one, so the old
                                // parent must give it up first.
                                if (pendingView.getParent() != null)
                                    ((ViewGroup) pendingView.getParent()).removeView(pendingView);

                                // This call must come before addView because it replaces
                                // rectangleLayout. It also starts a preview load whose result
                                // becomes the next pendingView without being added to this layout.
                                createRectangleBannerView(mActivity, true);

                                rectangleLayout.addView(pendingView);
                                // With the field cleared, the next call builds a plain slot,
                                // unless the preview load started above has stored a new ad by
                                // then.
                                pendingView = null;

                                return rectangleLayout;
                            } catch (Exception e) {

                                // On any exception the empty layout is returned. If the failure
                                // came before the clearing step, pendingView still holds the ad
                                // for the next call.
                                return new LinearLayout(mActivity);
                            }
                        }

                        createRectangleBannerView(mActivity, false);
                        return rectangleLayout;

                    } else if ("native_medium".equalsIgnoreCase(AdFrequencySettings.rectBannerType)) {

                        View nativeView;
                        // These ad-free and network checks repeat the ones above, so once those
                        // passed, only the nativeMediumStart threshold and nativeMediumType decide
                        // the result.
                        if (AdFrequencySettings.isAdFree(mActivity)) {
                            nativeView = new LinearLayout(mActivity);
                        } else if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                            if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.nativeMediumStart))) {
                                if ("native_medium".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {
                                    FrameLayout frameLayoutCompat = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);

                                    LinearLayout progressLayout = frameLayoutCompat.findViewById(R.id.ll_progress_layout);
                                    progressLayout.setGravity(Gravity.CENTER);
                                    int bannerHeight = getLargeBannerHeight(mActivity, R.dimen.native_rect_height);
                                    progressLayout.setMinimumHeight(bannerHeight);
                                    final AdRequestParams requestParams = new AdRequestParams();
                                    requestParams.index = 0;
                                    // Uses the variant loader. It renders AdMob native ads in the
                                    // rectangle layout and reuses a preloaded mediation native ad
                                    // when one is cached.
                                    loadNativeMediumAdWithFallback(mActivity, requestParams, frameLayoutCompat);
                                    return frameLayoutCompat;
                                } else if ("native_large".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {

                                    // getNativeLargeView applies its own nativeLargeStart and
                                    // nativeLargeType settings, and may route back to
                                    // getNativeMediumView.
                                    return getNativeLargeView(mActivity);
                                } else if ("top_banner".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {

                                    // getTopBanner applies its own topBannerStart and
                                    // topBannerType, so this can still come back as an empty
                                    // layout.
                                    return getTopBanner(mActivity);
                                } else {

                                    nativeView = new LinearLayout(mActivity);
                                }
                            } else {

                                nativeView = new LinearLayout(mActivity);
                            }
                        } else {

                            nativeView = new LinearLayout(mActivity);
                        }
                        return nativeView;

                    } else {
                        return new LinearLayout(mActivity);
                    }
                } else {
                    return new LinearLayout(mActivity);
                }
            } else {
                return new LinearLayout(mActivity);
            }
        } else {
            return new LinearLayout(mActivity);
        }

    }

    /**
     * Reads the dimension once with getDimensionPixelOffset, which truncates to whole pixels.
     * Later calls return the cached value whatever dimenId they pass. A dimension of 0 px is
     * cached too, since only -1 means unread.
     */
    public final int getBannerHeight(Context context, int dimenId) {
        if (cachedBannerHeight == -1) {
            cachedBannerHeight = context.getResources().getDimensionPixelOffset(dimenId);
        }

        return cachedBannerHeight;
    }

    /**
     * Same caching as getBannerHeight, but against cachedNativeHeight. The first dimenId passed
     * wins for every later caller.
     */
    public final int getLargeBannerHeight(Context context, int dimenId) {
        if (cachedNativeHeight == -1) {
            cachedNativeHeight = context.getResources().getDimensionPixelOffset(dimenId);
        }

        return cachedNativeHeight;
    }

    /**
     * Builds the native large slot after the ad-free, network and nativeLargeStart checks, with
     * nativeLargeType choosing the loader. "native_large" inflates the loader layout and starts
     * the native large waterfall into it. "native_medium" and "top_banner" hand off to those
     * getters. Anything else yields an empty LinearLayout.
     */
    public final View getNativeLargeView(final Activity mActivity) {
        if (!AdFrequencySettings.isAdFree(mActivity)) {
            if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.nativeLargeStart))) {
                    if ("native_large".equalsIgnoreCase(AdFrequencySettings.nativeLargeType)) {
                        FrameLayout frameLayoutCompat = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
                        LinearLayout progressLayout = frameLayoutCompat.findViewById(R.id.ll_progress_layout);
                        progressLayout.setGravity(Gravity.CENTER);
                        // Only the first height request across the native getters counts, so this
                        // reads native_large_height only when no rectangle or medium slot was
                        // built first.
                        int bannerHeight = getLargeBannerHeight(mActivity, R.dimen.native_large_height);

                        progressLayout.setMinimumHeight(bannerHeight);
                        final AdRequestParams requestParams = new AdRequestParams();
                        requestParams.index = 0;
                        loadNativeLargeAd(mActivity, requestParams, frameLayoutCompat);
                        return frameLayoutCompat;
                    } else if ("native_medium".equalsIgnoreCase(AdFrequencySettings.nativeLargeType)) {
                        return getNativeMediumView(mActivity);
                    } else if ("top_banner".equalsIgnoreCase(AdFrequencySettings.nativeLargeType)) {
                        return getTopBanner(mActivity);
                    } else {
                        return new LinearLayout(mActivity);
                    }
                } else {
                    return new LinearLayout(mActivity);
                }
            } else {
                return new LinearLayout(mActivity);
            }
        } else {
            return new LinearLayout(mActivity);
        }

    }

    /**
     * Mirror of getNativeLargeView, driven by nativeMediumStart and nativeMediumType. Its
     * "native_medium" case uses loadNativeMediumAd, not the variant getBannerView uses, so AdMob
     * entries render through showNativeAd instead of the rectangle layout.
     */
    public final View getNativeMediumView(final Activity mActivity) {
        if (!AdFrequencySettings.isAdFree(mActivity)) {
            if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                if ((ActivityAdCounter.getLaunchCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.nativeMediumStart))) {
                    if ("native_medium".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {
                        FrameLayout frameLayoutCompat = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_ads_progress_dialog_ads_loader, null, false);
                        LinearLayout progressLayout = frameLayoutCompat.findViewById(R.id.ll_progress_layout);
                        progressLayout.setGravity(Gravity.CENTER);
                        int bannerHeight = getLargeBannerHeight(mActivity, R.dimen.native_medium_height);

                        progressLayout.setMinimumHeight(bannerHeight);
                        final AdRequestParams requestParams = new AdRequestParams();
                        requestParams.index = 0;
                        loadNativeMediumAd(mActivity, requestParams, frameLayoutCompat);
                        return frameLayoutCompat;
                    } else if ("native_large".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {

                        return getNativeLargeView(mActivity);
                    } else if ("top_banner".equalsIgnoreCase(AdFrequencySettings.nativeMediumType)) {

                        return getTopBanner(mActivity);
                    } else {
                        return new LinearLayout(mActivity);
                    }
                } else {
                    return new LinearLayout(mActivity);
                }
            } else {
                return new LinearLayout(mActivity);
            }
        } else {
            return new LinearLayout(mActivity);
        }
    }

    /**
     * Tries the app-open entries of openAdsProviders from params.index. Only "Admob_OpenFullAds"
     * entries act. Any other provider at the current index, or an index past the list, ends the
     * attempt with no callback at all. The wrapper forwards closed and loaded events to callback,
     * which may be null. On failure it first moves to the next entry and only then forwards the
     * failure.
     */
    public final void loadOpenFullAd(Activity activity, AdRequestParams params, final AppOpenAdCallback callback) {

        AdEngine engine = AdEngine.getInstance();
        int index = params.index;

        AppOpenAdCallback listener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdClosed() {
                if (callback != null) {
                    callback.onFullAdClosed();
                }
            }

            @Override
            public final void onFullAdFailed(AdNetwork network, String networkKeyName) {

                // The index is shared across the whole attempt, so incrementing it here makes the
                // recursive call below read the next entry. The retry runs before the forward, so
                // the caller hears of each failure after the next entry has already been started.
                ++params.index;
                AdManager.this.loadOpenFullAd(activity, params, callback);
                if (callback != null) {
                    callback.onFullAdFailed(network, networkKeyName);
                }

            }

            @Override
            public final void onFullAdLoaded() {
                if (callback != null) {
                    callback.onFullAdLoaded();
                }
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.openAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.openAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            if (provider.equals("Admob_OpenFullAds")) {
                AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance(activity);

                String adKey = adEntry.adId;

                Objects.requireNonNull(appOpenAdManager);
                AdNetwork network = AdNetwork.FULL_OPEN_ADS_ADMOB;

                // An empty or null key, or a null activity, counts as a failure with the message
                // "Id null" and moves on to the next entry.
                if (activity != null && adKey != null && !adKey.equals("")) {
                    adKey = adKey.trim();
                    if (appOpenAdManager.isAdLoaded()) {
                        // When an ad is already loaded, it is shown with a full-screen callback
                        // that wraps listener. onFullAdLoaded is reported right after show is
                        // called.
                        InterstitialAdCallback fullScreen = new InterstitialAdCallback(appOpenAdManager, listener, activity, adKey);
                        appOpenAdManager.appOpenAd.setFullScreenContentCallback(fullScreen);
                        appOpenAdManager.appOpenAd.show(activity);
                        listener.onFullAdLoaded();
                    } else {
                        // With no ad ready, the failure is reported first, carrying "false" from
                        // isAdLoaded as its text, and that moves the waterfall on. The load
                        // started next uses the same listener, so if it also fails, the shared
                        // index is incremented again.
                        listener.onFullAdFailed(network, String.valueOf(appOpenAdManager.isAdLoaded()));
                        appOpenAdManager.loadAd(activity, adKey, listener, false);
                    }
                } else {
                    listener.onFullAdFailed(network, "Id null");
                }
            }
        }

    }

    /**
     * Runs the bottom banner waterfall over bottomBannerProviders from params.index. A success
     * replaces the container's children with the ad. A failure increments the index; once the
     * index passes the end, onAllAdsFailed is called and the container is hidden, and the
     * recursive call then finds the index out of range and returns. adLoadListener is used without
     * a null check on that path. Unlisted provider strings fall to the default AdMob banner with
     * admobBannerId.
     */
    public final void loadBannerAd(Activity activity, AdRequestParams params, final ViewGroup container, final AdLoadListener adLoadListener) {

        AdEngine engine = AdEngine.getInstance();
        int index = params.index;

        AdLoadCallback listenerBanner = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View view) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }

            }

            @Override
            public final void onAdFailed(AdNetwork network) {
                ++params.index;

                // Example: with [Startapp_Banner, Admob_Banner], index 0 fails at once and becomes
                // 1, which is below 2, so AdMob is tried. If AdMob fails too, the index becomes 2,
                // the listener is told and the container goes GONE.
                if (params.index >= AdFrequencySettings.bottomBannerProviders.size()) {
                    adLoadListener.onAllAdsFailed();
                    container.setVisibility(View.GONE);
                }

                AdManager.this.loadBannerAd(activity, params, container, adLoadListener);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.bottomBannerProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.bottomBannerProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            switch (provider) {
                case "Startapp_Banner":
                    Objects.requireNonNull(AdsLogger.getInstance(activity, adEntry.adId));
                    // This entry only fetches its logger instance and then fails immediately. It
                    // is skipped, and the next provider is tried within this same call stack.
                    listenerBanner.onAdFailed(AdNetwork.ADS_STARTUP);
                    return;

                case "Inhouse_Banner":
                    InhouseAdRenderer renderer = new InhouseAdRenderer();
                    // The in-house request gets the display, a full-width LinearLayout of
                    // banner_height, and listenerBanner through InhouseRequestListener. The
                    // "bottom_banner" placement names the slot, and the click handler is attached
                    // after the request starts.
                    renderer.display = activity.getWindowManager().getDefaultDisplay();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.banner_height));
                    LinearLayout adView = new LinearLayout(activity);
                    adView.setLayoutParams(layoutParams);
                    DataResponse data = new DataResponse();
                    AdRequestManager requestManager = new AdRequestManager(activity, new InhouseRequestListener(renderer, activity, layoutParams, adView, listenerBanner), 6);
                    requestManager.setPlacement("bottom_banner");
                    requestManager.requestInhouseBanner(data);
                    adView.setOnClickListener(new OpenUrlClickListener(renderer, activity));
                    break;

                case "Applovin_Banner":
                    // This manager is given no ad id from the entry, only the activity and the
                    // callback.
                    AppLovinManager.getInstance(activity).loadBanner(activity, listenerBanner);
                    break;

                case "Admob_Mediation_Banner":
                    AdmobMediationManager.getInstance(activity).loadBanner(activity, adEntry.adId, listenerBanner);
                    break;

                case "Inmobi_Banner":
                    InmobiManager.getInstance(activity).loadBanner(activity, adEntry.adId, listenerBanner);
                    break;

                case "Unity_Banner":
                    Objects.requireNonNull(UnityAdManager.getInstance(activity));
                    // Like "Startapp_Banner", this entry fails at once after fetching its manager,
                    // so the waterfall moves past it.
                    listenerBanner.onAdFailed(AdNetwork.ADS_UNITY);
                    break;

                case "Facebook_Banner":
                    BannerAdHolder.getInstance().loadBanner(activity, adEntry.adId, listenerBanner);
                    break;

                case "Admob_Banner":
                    AdMobManager.getInstance(activity).loadBanner(activity, adEntry.adId, listenerBanner);
                    break;

                case "AppNext_Banner":
                    AppNextManager.getInstance(activity).loadBanner(activity, adEntry.adId, listenerBanner);
                    break;
                default:
                    // Any unknown provider string still loads a banner, using the fixed
                    // admobBannerId instead of the entry's own adId.
                    AdMobManager.getInstance(activity).loadBanner(activity, AdFrequencySettings.admobBannerId, listenerBanner);
                    break;

            }
        }
    }

    /**
     * Same waterfall as loadBannerAd, over topBannerProviders and with the "top_banner" placement
     * for in-house entries. There is no all-failed listener: when the list runs out, the container
     * is only hidden, so getTopBanner's placeholder drops out of the layout.
     */
    public final void loadTopBannerAd(final Activity mActivity, final AdRequestParams params, final ViewGroup container) {

        AdEngine engine = AdEngine.getInstance();
        int index = params.index;

        AdLoadCallback listener = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View view) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }

            }

            @Override
            public final void onAdFailed(AdNetwork network) {

                ++params.index;
                // Example: with two entries that both fail, the index goes 0, 1, 2. At 2 the
                // container is set GONE, and the next call returns at its size check.
                if (params.index >= AdFrequencySettings.topBannerProviders.size()) {
                    container.setVisibility(View.GONE);
                }

                AdManager.this.loadTopBannerAd(mActivity, params, container);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.topBannerProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.topBannerProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            switch (provider) {
                case "Startapp_Banner":
                    Objects.requireNonNull(AdsLogger.getInstance(mActivity, adEntry.adId));
                    listener.onAdFailed(AdNetwork.ADS_STARTUP);
                    return;

                case "Inhouse_Banner":
                    InhouseAdRenderer renderer = new InhouseAdRenderer();
                    renderer.display = mActivity.getWindowManager().getDefaultDisplay();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mActivity.getResources().getDimension(R.dimen.banner_height));
                    LinearLayout adView = new LinearLayout(mActivity);
                    adView.setLayoutParams(layoutParams);
                    DataResponse data = new DataResponse();
                    AdRequestManager requestManager = new AdRequestManager(mActivity, new InhouseRequestListener(renderer, mActivity, layoutParams, adView, listener), 6);
                    requestManager.setPlacement("top_banner");
                    requestManager.requestInhouseBanner(data);
                    adView.setOnClickListener(new OpenUrlClickListener(renderer, mActivity));
                    break;

                case "Applovin_Banner":
                    AppLovinManager.getInstance(mActivity).loadBanner(mActivity, listener);
                    break;

                case "Admob_Mediation_Banner":
                    AdmobMediationManager.getInstance(mActivity).loadBanner(mActivity, adEntry.adId, listener);
                    break;

                case "Inmobi_Banner":
                    InmobiManager.getInstance(mActivity).loadBanner(mActivity, adEntry.adId, listener);
                    break;

                case "Unity_Banner":
                    Objects.requireNonNull(UnityAdManager.getInstance(mActivity));
                    listener.onAdFailed(AdNetwork.ADS_UNITY);
                    break;

                case "Facebook_Banner":
                    BannerAdHolder.getInstance().loadBanner(mActivity, adEntry.adId, listener);
                    break;

                case "Admob_Banner":
                    AdMobManager.getInstance(mActivity).loadBanner(mActivity, adEntry.adId, listener);
                    break;

                case "AppNext_Banner":
                    AppNextManager.getInstance(mActivity).loadBanner(mActivity, adEntry.adId, listener);
                    break;
                default:
                    AdMobManager.getInstance(mActivity).loadBanner(mActivity, AdFrequencySettings.admobBannerId, listener);
                    break;

            }
        }
    }

    /**
     * Large banner waterfall over largeBannerProviders. The provider string is first mapped to a
     * case number from 0 to 4; any other string gets -1 and falls to the default AdMob large
     * banner with admobLargeId. Each case either starts a load that reports to listener, or calls
     * onAdFailed at once, for example on a null or empty ad id.
     */
    public final void loadLargeBannerAd(final Activity activity, AdRequestParams adRequestParams, final ViewGroup container) {
        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;

        AdLoadCallback listener = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View adView) {

                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }

            @Override
            public final void onAdFailed(AdNetwork network) {

                ++adRequestParams.index;
                if (adRequestParams.index >= AdFrequencySettings.largeBannerProviders.size()) {

                    container.setVisibility(View.GONE);
                }

                AdManager.this.loadLargeBannerAd(activity, adRequestParams, container);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.largeBannerProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.largeBannerProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            int providerType;
            switch (provider) {
                case "Inhouse_Banner_Large":
                    providerType = 0;
                    break;
                case "AppNext_Banner_Large":
                    providerType = 1;
                    break;
                case "Admob_Banner_Large":
                    providerType = 2;
                    break;
                case "Applovin_Banner_Large":
                    providerType = 3;
                    break;
                case "Facebook_Banner_Large":
                    providerType = 4;
                    break;
                default:
                    providerType = -1;
            }

            switch (providerType) {
                case 0: {
                    InhouseAdRenderer inhouseAdRenderer = new InhouseAdRenderer();
                    inhouseAdRenderer.display = activity.getWindowManager().getDefaultDisplay();

                    // In-house large banners use banner_large_height and the "banner_large"
                    // placement. The return ends the method just as break would.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.banner_large_height));
                    LinearLayout adView = new LinearLayout(activity);
                    adView.setLayoutParams(layoutParams);

                    DataResponse data = new DataResponse();
                    AdRequestManager requestManager = new AdRequestManager(activity, new InhouseRequestListener(inhouseAdRenderer, activity, layoutParams, adView, listener), 6);

                    requestManager.setPlacement("banner_large");

                    requestManager.requestInhouseBanner(data);
                    adView.setOnClickListener(new OpenUrlClickListener(inhouseAdRenderer, activity));
                    return;
                }
                case 1: {
                    AppNextManager appNextManager = AppNextManager.getInstance(activity);
                    String adId = adEntry.adId;
                    Objects.requireNonNull(appNextManager);
                    AdNetwork network = AdNetwork.ADS_APPNEXT;
                    // An empty or null id fails the entry without building a view. Otherwise the
                    // trimmed id becomes the placement.
                    if (adId != null && !adId.equals("")) {
                        String placementId = adId.trim();
                        System.out.println("AppNextAdsUtils.getAppNextBannerLargeAds " + placementId);
                        BannerView bannerView = new BannerView(activity);
                        bannerView.setPlacementId(placementId);
                        bannerView.setBannerSize(BannerSize.LARGE_BANNER);
                        try {
                            // Registering the listener and starting the load are both inside the
                            // try, so an exception there reports failure through the same listener
                            // and the waterfall continues.
                            bannerView.setBannerListener(new AppNextManager.BannerAdListener(bannerView, listener));
                            BannerAdRequest request = new BannerAdRequest();
                            // The same fixed category and postback strings are sent with every
                            // request.
                            request.setCategories("category1, category2").setPostback("Postback string");
                            bannerView.loadAd(request);
                        } catch (Exception e) {
                            listener.onAdFailed(network);
                            e.printStackTrace();
                        }
                    } else {
                        listener.onAdFailed(network);
                    }
                    break;
                }
                case 2:
                    AdmobExtendedManager.getInstance(activity).loadLargeBanner(activity, adEntry.adId, listener);
                    break;
                case 3: {
                    Objects.requireNonNull(AppLovinManager.getInstance(activity));
                    // Builds a LEADER-size view and registers AppLovinAdListener, which is given
                    // listener to report the result.
                    AppLovinAdView appLovinAdView = new AppLovinAdView(AppLovinAdSize.LEADER, activity);
                    appLovinAdView.setGravity(13);
                    try {
                        appLovinAdView.setAdLoadListener(new AppLovinAdListener(appLovinAdView, listener));
                    } catch (Exception e) {
                        AdNetwork network = AdNetwork.ADS_APPLOVIN;
                        listener.onAdFailed(network);
                        e.printStackTrace();
                    }
                    appLovinAdView.loadNextAd();
                    break;
                }
                case 4: {
                    BannerAdHolder facebookAds = BannerAdHolder.getInstance();
                    String adId = adEntry.adId;
                    Objects.requireNonNull(facebookAds);
                    AdNetwork network = AdNetwork.ADS_FACEBOOK;
                    if (adId != null && !adId.equals("")) {
                        String placementId = adId.trim();
                        // The chained assignment stores the new view in the shared BannerAdHolder,
                        // replacing any view it held. It also keeps a local reference used to
                        // build the load config.
                        AdView facebookAdView = facebookAds.adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_90);
                        try {
                            AdView.AdViewLoadConfig config = facebookAdView.buildLoadAdConfig()
                                    .withAdListener(new FacebookBannerListener(facebookAds.adView, listener)).build();
                            facebookAds.adView.loadAd(config);
                        } catch (Exception e) {
                            listener.onAdFailed(network);
                            e.printStackTrace();
                        }
                    } else {
                        listener.onAdFailed(network);
                    }
                    break;
                }
                default:
                    // Unknown provider strings load the fixed admobLargeId and ignore the entry's
                    // adId.
                    AdmobExtendedManager.getInstance(activity).loadLargeBanner(activity, AdFrequencySettings.admobLargeId, listener);
                    break;
            }
        }

    }

    /**
     * Leaves the provider choice to AdEngine.loadRectangleBanner, passing the current index. A
     * success wraps the ad in a new BannerContainerView kept as pendingView and, unless this is a
     * preview load, also puts it in the container. With a null container the ad is neither stored
     * nor shown. A failure increments the shared index and passes the larger value to the next
     * AdEngine call.
     */
    public final void loadRectangleBannerAd(final Activity activity, final AdRequestParams adRequestParams, final ViewGroup container, final boolean hasRequestedForPreview) {

        AdEngine.getInstance().loadRectangleBanner(activity, adRequestParams.index, new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View adView) {
                if (container != null) {
                    pendingView = new BannerContainerView(activity);
                    pendingView.addView(adView);
                    // In a preview load the ad only waits in pendingView, and getBannerView later
                    // moves it into a slot.
                    if (!hasRequestedForPreview) {
                        container.removeAllViews();
                        container.addView(pendingView);
                    }
                }
            }

            @Override
            public final void onAdFailed(AdNetwork network) {

                ++adRequestParams.index;
                // A preview refill leaves the layout to the reused ad it already shows.
                if (adRequestParams.index >= AdFrequencySettings.rectBannerProviders.size() && !hasRequestedForPreview) {

                    container.setVisibility(View.GONE);
                }

                AdManager.this.loadRectangleBannerAd(activity, adRequestParams, container, hasRequestedForPreview);
            }
        });
    }

    /**
     * App-open waterfall that only calls loadAd. Each "Admob_OpenFullAds" entry goes to
     * AppOpenAdManager.loadAd with true as the last argument, and a failure moves to the next
     * entry. Closed and loaded events only print. Other providers, and an index past the list,
     * stop without any call.
     */
    public final void showOpenFullAd(Activity activity, AdRequestParams params) {
        AdEngine engine = AdEngine.getInstance();
        int index = params.index;

        AppOpenAdCallback listener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdClosed() {

                System.out.println("AHandler.onFullAdClosed");
            }

            @Override
            public final void onFullAdFailed(AdNetwork adNetwork, String message) {

                ++params.index;
                AdManager.this.showOpenFullAd(activity, params);
            }

            @Override
            public final void onFullAdLoaded() {

                System.out.println("AHandler.loadNavigationCacheOpenAds");
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.openAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.openAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            if (provider.equals("Admob_OpenFullAds")) {
                AppOpenAdManager.getInstance(activity).loadAd(activity, adEntry.adId, listener, true);
            }
        }
    }

    /**
     * Full-screen waterfall over fullAdsProviders, passing false as the last argument to each
     * manager. A failure increments the shared index and calls this method again. Closed and
     * loaded events do nothing, so the caller learns nothing of the outcome. "Startapp_FullAds",
     * "Unity_Full_Ads" and "Vungle_Full_Ads" fail at once, so they are always skipped.
     */
    public final void showFullAd(Activity mActivity, AdRequestParams adRequestParams) {

        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;

        AppOpenAdCallback listener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdClosed() {
            }

            @Override
            public final void onFullAdFailed(AdNetwork network, String message) {

                ++adRequestParams.index;
                AdManager.this.showFullAd(mActivity, adRequestParams);
            }

            @Override
            public final void onFullAdLoaded() {
            }
        };
        Objects.requireNonNull(engine);
        if (index < AdFrequencySettings.fullAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.fullAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            AdNetwork networkName;
            String placementId;
            switch (provider) {
                case "Startapp_FullAds":
                    AdsLogger logger = AdsLogger.getInstance(mActivity, adEntry.adId);

                    Objects.requireNonNull(logger);
                    networkName = AdNetwork.FULL_ADS_STARTUP;
                    placementId = "Not used";

                    listener.onFullAdFailed(networkName, placementId);
                    break;
                case "Admob_Mediation_Full_Ads":
                    AdmobMediationManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                case "Applovin_Full_Ads":
                    AppLovinManager.getInstance(mActivity).showFullAds(mActivity, listener, false);
                    break;
                case "Inmobi_Full_Ads":
                    InmobiManager.getInstance(mActivity).loadFullAds(mActivity, adEntry.adId, listener, false);
                    // This entry calls loadFullAds and then showFullAds, both with the same
                    // listener, so both calls can report to the same waterfall.
                    InmobiManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                case "Admob_FullAds":
                    AdmobExtendedManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;

                case "Inhouse_FullAds":

                    // Offline, this entry neither opens the page nor reports failure, so the
                    // waterfall stops here. loadFullAdsOnLaunch reports a failure in the same
                    // case.
                    if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                        String src = adEntry.src;
                        // The entry's src and link are written to shared static fields before
                        // being read back, so they stay in AdFrequencySettings for later readers.
                        AdFrequencySettings.inhouseFullSrc = src;
                        AdFrequencySettings.inhouseFullLink = adEntry.link;
                        String url = AdFrequencySettings.inhouseFullSrc;
                        String adTypeFull = AdFrequencySettings.inhouseFullLink;

                        System.out.println("NewEngine InHouseAds.showFullAds full_ads" + " " + url + " " + adTypeFull);

                        // FullPagePromo holds one static listener, so opening the page replaces
                        // any listener left by an earlier launch or full-ad call.
                        FullPagePromo.listener = listener;
                        Intent intent = new Intent(mActivity, FullPagePromo.class);
                        intent.putExtra("type", "full_ads");
                        intent.putExtra("src", url);
                        intent.putExtra("link", adTypeFull);
                        mActivity.startActivity(intent);
                    }

                    break;
                case "AppNext_Full_Ads":

                    AppNextManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;

                case "Unity_Full_Ads":
                    Objects.requireNonNull(UnityAdManager.getInstance(mActivity));
                    networkName = AdNetwork.FULL_ADS_UNITY;
                    placementId = "Not Used";

                    listener.onFullAdFailed(networkName, placementId);
                    break;
                case "Vungle_Full_Ads":
                    Objects.requireNonNull(VungleManager.getInstance());
                    networkName = AdNetwork.FULL_ADS_VUNGLE;
                    placementId = "Vungle ID blank";

                    listener.onFullAdFailed(networkName, placementId);
                    break;
                case "Facebook_Full_Page_Ads":
                    BannerAdHolder.getInstance().showFullAds(adEntry.adId, mActivity, listener, false);
                    break;
                default:

                    // The default case applies the fullNavCount test itself. Below the threshold
                    // nothing is shown and nothing is reported. At or above it, the count is set
                    // to 0 and the fixed admobFullAdsId is shown.
                    if ((ActivityAdCounter.getNavCount(mActivity) >= ActivityAdCounter.parseInt(AdFrequencySettings.fullNavCount))) {
                        ActivityAdCounter.setNavCount(mActivity, 0);

                        AdmobExtendedManager.getInstance(mActivity).showFullAds(mActivity, AdFrequencySettings.admobFullAdsId, listener, false);
                    }
                    break;
            }
        }
    }

    /**
     * Same full-screen waterfall as showFullAd, with three differences. The "Inmobi_Full_Ads"
     * entry only calls showFullAds. The default case shows admobFullAdsId without the
     * navigation-count test. The case order differs, which has no effect, since each provider
     * string matches one case.
     */
    public final void showFullAdFallback(Activity mActivity, AdRequestParams adRequestParams) {

        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;

        AppOpenAdCallback listener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdFailed(AdNetwork network, String message) {

                ++adRequestParams.index;
                AdManager.this.showFullAdFallback(mActivity, adRequestParams);
            }

            @Override
            public final void onFullAdClosed() {
            }

            @Override
            public final void onFullAdLoaded() {
            }
        };
        Objects.requireNonNull(engine);
        if (index < AdFrequencySettings.fullAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.fullAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            switch (provider) {
                case "Facebook_Full_Page_Ads":
                    BannerAdHolder.getInstance().showFullAds(adEntry.adId, mActivity, listener, false);
                    break;
                case "Vungle_Full_Ads":
                    Objects.requireNonNull(VungleManager.getInstance());
                    // This entry and the next one fail at once, moving the waterfall on.
                    listener.onFullAdFailed(AdNetwork.FULL_ADS_VUNGLE, "Vungle ID blank");
                    break;
                case "Unity_Full_Ads":
                    Objects.requireNonNull(UnityAdManager.getInstance(mActivity));
                    listener.onFullAdFailed(AdNetwork.FULL_ADS_UNITY, "Not Used");
                    break;
                case "AppNext_Full_Ads":
                    AppNextManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                case "Inhouse_FullAds":
                    if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                        AdFrequencySettings.inhouseFullSrc = adEntry.src;
                        AdFrequencySettings.inhouseFullLink = adEntry.link;
                        String url = AdFrequencySettings.inhouseFullSrc;
                        String adTypeFull = AdFrequencySettings.inhouseFullLink;

                        System.out.println("NewEngine InHouseAds.showFullAds full_ads" + " " + url + " " + adTypeFull);

                        FullPagePromo.listener = listener;
                        Intent intent = new Intent(mActivity, FullPagePromo.class);
                        intent.putExtra("type", "full_ads");
                        intent.putExtra("src", url);
                        intent.putExtra("link", adTypeFull);
                        mActivity.startActivity(intent);
                    }
                    break;
                case "Inmobi_Full_Ads":
                    InmobiManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                case "Startapp_FullAds":
                    AdsLogger logger = AdsLogger.getInstance(mActivity, adEntry.adId);
                    Objects.requireNonNull(logger);
                    listener.onFullAdFailed(AdNetwork.FULL_ADS_STARTUP, "Not used");
                    break;
                case "Applovin_Full_Ads":
                    AppLovinManager.getInstance(mActivity).showFullAds(mActivity, listener, false);
                    break;
                case "Admob_Mediation_Full_Ads":
                    AdmobMediationManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                case "Admob_FullAds":
                    AdmobExtendedManager.getInstance(mActivity).showFullAds(mActivity, adEntry.adId, listener, false);
                    break;
                default:
                    AdmobExtendedManager.getInstance(mActivity).showFullAds(mActivity, AdFrequencySettings.admobFullAdsId, listener, false);
                    break;
            }
        }
    }

    /**
     * Launch full-ad waterfall over launchFullAdsProviders, passing true as the last argument to
     * each manager. The result callback is a FullAdLaunchCallback built from this instance,
     * params, activity and listener. An index past the list calls nothing, not even the callback.
     */
    public final void loadFullAdsOnLaunch(Activity activity, AdRequestParams params, final LaunchAdsFinishedListener listener) {
        // activity is dereferenced here, so it must be non-null.
        System.out.println("NewEngine loadFullAdsOnLaunch " + activity.getLocalClassName());
        AdEngine engine = AdEngine.getInstance();
        int index = params.index;
        FullAdLaunchCallback fullAdLaunchCallback = new FullAdLaunchCallback(this, params, activity, listener);
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.launchFullAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.launchFullAdsProviders.get(index);
            String provider = adEntry.provider;

            // Both thresholds must hold: the launch count at or above launchFullAdsStart, and
            // AdRepeatCounter.launchCount strictly above launchFullAdsCount. Example: with
            // launchFullAdsCount "2", a repeat count of 3 passes while 2 does not.
            if ((ActivityAdCounter.getLaunchCount(activity) >= ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAdsStart) && AdRepeatCounter.launchCount > ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAdsCount))) {

                String placementId = adEntry.adId;
                Objects.requireNonNull(provider);
                AdNetwork networkName;
                String message;
                switch (provider) {

                    case "Facebook_Full_Page_Ads":
                        // A return here and a break elsewhere end the method the same way, since
                        // nothing follows the switch.
                        BannerAdHolder.getInstance().showFullAds(placementId, activity, fullAdLaunchCallback, true);
                        return;
                    case "Applovin_Full_Ads":
                        AppLovinManager.getInstance(activity).showFullAds(activity, fullAdLaunchCallback, true);
                        break;
                    case "Admob_Mediation_Full_Ads":
                        AdmobMediationManager.getInstance(activity).showFullAds(activity, placementId, fullAdLaunchCallback, true);
                        break;
                    case "Inmobi_Full_Ads":
                        InmobiManager.getInstance(activity).showFullAds(activity, placementId, fullAdLaunchCallback, true);
                        break;
                    case "Admob_FullAds":
                        AdmobExtendedManager.getInstance(activity).showFullAds(activity, placementId, fullAdLaunchCallback, true);
                        break;
                    case "Startapp_FullAds":
                        AdsLogger logger = AdsLogger.getInstance(activity, adEntry.adId);

                        Objects.requireNonNull(logger);
                        networkName = AdNetwork.FULL_ADS_STARTUP;
                        message = "Not used";

                        fullAdLaunchCallback.onFullAdFailed(networkName, message);
                        break;
                    case "Vungle_Full_Ads":
                        Objects.requireNonNull(VungleManager.getInstance());
                        networkName = AdNetwork.FULL_ADS_VUNGLE;
                        message = "Vungle ID blank";

                        fullAdLaunchCallback.onFullAdFailed(networkName, message);
                        break;
                    case "Unity_Full_Ads":
                        Objects.requireNonNull(UnityAdManager.getInstance(activity));
                        networkName = AdNetwork.FULL_ADS_UNITY;
                        message = "Not Used";

                        fullAdLaunchCallback.onFullAdFailed(networkName, message);
                        break;
                    case "AppNext_Full_Ads":

                        AppNextManager.getInstance(activity).showFullAds(activity, placementId, fullAdLaunchCallback, true);
                        return;
                    case "Inhouse_FullAds":

                        // When offline this entry fails, so the waterfall moves on.
                        if (ActivityAdCounter.isNetworkAvailable(activity)) {
                            // the in-house promo page takes the place of the launch full ad
                            String src = adEntry.src;
                            // Launch in-house ads use their own src and link fields and the
                            // "launch_full_ads" type, separate from the fields showFullAd writes.
                            AdFrequencySettings.launchInhouseSrc = src;
                            AdFrequencySettings.launchInhouseLink = adEntry.link;
                            String url = AdFrequencySettings.launchInhouseSrc;
                            String adTypeFull = AdFrequencySettings.launchInhouseLink;

                            System.out.println("NewEngine InHouseAds.showFullAds " + "launch_full_ads" + " " + url + " " + adTypeFull);

                            FullPagePromo.listener = fullAdLaunchCallback;
                            Intent intent = new Intent(activity, FullPagePromo.class);
                            intent.putExtra("type", "launch_full_ads");
                            intent.putExtra("src", url);
                            intent.putExtra("link", adTypeFull);
                            activity.startActivity(intent);
                        } else {
                            fullAdLaunchCallback.onFullAdFailed(AdNetwork.FULL_ADS_INHOUSE, "Internet issue");
                        }
                        break;
                    default:
                        AdmobExtendedManager.getInstance(activity).showFullAds(activity, AdFrequencySettings.admobFullAdsId, fullAdLaunchCallback, true);
                        break;
                }
            } else {
                // Below either threshold, the callback gets onFullAdClosed, the same event a shown
                // ad ends with, and no provider is contacted.
                fullAdLaunchCallback.onFullAdClosed();
            }
        }
    }

    /**
     * Caches a launch full ad by walking launchFullAdsProviders from params.index, with true as
     * each manager's last argument. A load success reports onCacheLoaded when the callback is
     * non-null. A failure increments the shared index and retries. An index past the list,
     * including an empty list, calls onCacheFailed, which needs a non-null callback. Closed events
     * only print.
     */
    public final void loadLaunchCacheFullAds(Activity activity, AdRequestParams params, final LaunchCacheCallback launchCacheCallback) {

        AdEngine engine = AdEngine.getInstance();
        int index = params.index;
        AppOpenAdCallback cacheListener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdLoaded() {
                if (launchCacheCallback != null) {
                    launchCacheCallback.onCacheLoaded();
                }

                System.out.println("NewEngine loadLaunchCacheFullAds onFullAdLoaded");
            }

            @Override
            public final void onFullAdFailed(AdNetwork network, String message) {
                ++params.index;
                AdManager.this.loadLaunchCacheFullAds(activity, params, launchCacheCallback);
            }

            @Override
            public final void onFullAdClosed() {
                System.out.println("NewEngine loadLaunchCacheFullAds onFullAdClosed");
            }
        };
        Objects.requireNonNull(engine);

        if (index >= AdFrequencySettings.launchFullAdsProviders.size()) {
            launchCacheCallback.onCacheFailed();
        } else {
            AdEntry adEntry = AdFrequencySettings.launchFullAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            AdNetwork networkName;
            String message;

            // This path calls each manager's loadFullAds, while loadFullAdsOnLaunch calls
            // showFullAds on the same managers for the same list.
            switch (provider) {
                case "Facebook_Full_Page_Ads":
                    BannerAdHolder.getInstance().loadFullAds(adEntry.adId, activity, cacheListener, true);
                    return;
                case "Applovin_Full_Ads":
                    AppLovinManager.getInstance(activity).loadFullAds(activity, cacheListener, true);
                    break;
                case "Admob_Mediation_Full_Ads":
                    AdmobMediationManager.getInstance(activity).loadFullAds(activity, adEntry.adId, cacheListener, true);
                    break;
                case "Inmobi_Full_Ads":
                    InmobiManager.getInstance(activity).loadFullAds(activity, adEntry.adId, cacheListener, true);
                    break;
                case "Admob_FullAds":
                    AdmobExtendedManager.getInstance(activity).loadFullAds(activity, adEntry.adId, cacheListener, true);
                    break;
                case "Startapp_FullAds":
                    Objects.requireNonNull(AdsLogger.getInstance(activity, adEntry.adId));
                    networkName = AdNetwork.FULL_ADS_STARTUP;
                    message = "Not used";

                    cacheListener.onFullAdFailed(networkName, message);
                    break;
                case "Vungle_Full_Ads":
                    Objects.requireNonNull(VungleManager.getInstance());
                    networkName = AdNetwork.FULL_ADS_VUNGLE;
                    message = "Vungle ID blank";

                    cacheListener.onFullAdFailed(networkName, message);
                    break;
                case "Unity_Full_Ads":
                    Objects.requireNonNull(UnityAdManager.getInstance(activity));
                    networkName = AdNetwork.FULL_ADS_UNITY;
                    message = " Not Used";

                    cacheListener.onFullAdFailed(networkName, message);
                    break;
                case "AppNext_Full_Ads":
                    // This manager takes two extra flags, both true here; showFullAdWithLog passes
                    // false for both.
                    AppNextManager.getInstance(activity).loadFullAds(activity, adEntry.adId, cacheListener, true, true);
                    return;
                case "Inhouse_FullAds":
                    if (ActivityAdCounter.isNetworkAvailable(activity)) {
                        // Online, the in-house entry counts as cached at once, and nothing is
                        // fetched here.
                        cacheListener.onFullAdLoaded();
                        break;
                    } else {
                        networkName = AdNetwork.FULL_ADS_INHOUSE;
                        message = "Internet issue";

                        cacheListener.onFullAdFailed(networkName, message);
                        break;
                    }
                default:
                    AdmobExtendedManager.getInstance(activity).loadFullAds(activity, AdFrequencySettings.admobFullAdsId, cacheListener, true);
                    break;
            }
        }
    }

    /**
     * Native large waterfall over nativeLargeProviders. A success puts the ad in the container's
     * ad row through showViewInGroup. A failure increments the index and hides the container once
     * the index passes the end. Unknown provider strings use AdmobNativeAds with the fixed
     * admobLargeId. "Startapp_Native_Large" and "Applovin_Native_Large" fail at once.
     */
    public final void loadNativeLargeAd(final Activity activity, final AdRequestParams adRequestParams, final ViewGroup container) {
        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;
        AdLoadCallback listener_ = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View view) {
                AdManager.showViewInGroup(AdManager.this, container, view);
            }

            @Override
            public final void onAdFailed(AdNetwork network) {
                ++adRequestParams.index;
                if (adRequestParams.index >= AdFrequencySettings.nativeLargeProviders.size()) {
                    container.setVisibility(View.GONE);
                }

                AdManager.this.loadNativeLargeAd(activity, adRequestParams, container);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.nativeLargeProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.nativeLargeProviders.get(index);
            String provider = adEntry.provider;
            AppNextManager appNextManagerCompanion;
            Objects.requireNonNull(provider);
            switch (provider) {
                case "Inhouse_Large":
                    InhouseAdRenderer inhouseAdRenderer = new InhouseAdRenderer();
                    inhouseAdRenderer.display = activity.getWindowManager().getDefaultDisplay();
                    // In-house native large ads are sized to native_large_height and use the
                    // response listener and click handler for native large, not the banner ones.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.native_large_height));
                    LinearLayout adView = new LinearLayout(activity);
                    adView.setLayoutParams(params);
                    DataResponse data = new DataResponse();
                    AdRequestManager manager = new AdRequestManager(activity, new InhouseResponseListener(inhouseAdRenderer, activity, params, adView, listener_), 6);

                    manager.setPlacement("native_large");

                    manager.requestInhouseBanner(data);
                    adView.setOnClickListener(new NativeLargeClickListener(inhouseAdRenderer, activity));
                    return;
                case "Admob_Native_Large":
                    AdmobNativeAds.getInstance(activity).showNativeAd(activity, adEntry.adId, true, listener_);
                    break;
                case "Facebook_Native_Large":
                    BannerAdHolder.getInstance().loadNativeAd(activity, true, adEntry.adId, listener_);
                    break;
                case "Admob_Mediation_Native_Large":
                    AdmobNativeLoader.getInstance(activity).loadOrShowNativeAd(activity, adEntry.adId, true, listener_);
                    break;
                case "Startapp_Native_Large":
                    Objects.requireNonNull(AdsLogger.getInstance(activity, adEntry.adId));
                    listener_.onAdFailed(AdNetwork.ADS_STARTUP);
                    break;
                case "Applovin_Native_Large":
                    Objects.requireNonNull(AppLovinManager.getInstance(activity));
                    listener_.onAdFailed(AdNetwork.ADS_APPLOVIN);
                    break;
                case "AppNext_Native_Large":

                    appNextManagerCompanion = AppNextManager.getInstance(activity);
                    String string = adEntry.adId;

                    // With no cached native ad in the manager, one is loaded, and it reports to
                    // listener_ directly.
                    if (appNextManagerCompanion.nativeAd == null) {
                        appNextManagerCompanion.loadNativeLargeAd(activity, string, listener_);
                        break;
                    } else {

                        System.out.println("AppNextAdsUtils.showNativeLargeAds " + appNextManagerCompanion.nativeAd.getAdTitle());
                        // A cached ad with no title counts as a failure. In either case the cached
                        // ad is not cleared here before the new load starts.
                        if (appNextManagerCompanion.nativeAd.getAdTitle() != null) {
                            LinearLayout linearLayout_ = new LinearLayout(activity);
                            // Inflating with the wrapper as root, but without attaching, gives the
                            // view layout params suited to a LinearLayout. It is added to the
                            // wrapper two lines later.
                            NativeAdView adView_app_next = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_appnext_native_large, linearLayout_, false);
                            appNextManagerCompanion.populateNativeAd(activity, appNextManagerCompanion.nativeAd, adView_app_next);
                            linearLayout_.addView(adView_app_next);
                            listener_.onAdLoaded(linearLayout_);
                        } else {
                            listener_.onAdFailed(AdNetwork.ADS_APPNEXT);
                        }
                        // preload the next native ad
                        appNextManagerCompanion.loadNativeLargeAd(activity, string, null);

                        break;
                    }

                default:
                    // Unknown providers load the fixed admobLargeId through showNativeAd with
                    // true, the same call the large AdMob entry uses.
                    AdmobNativeAds.getInstance(activity).showNativeAd(activity, AdFrequencySettings.admobLargeId, true, listener_);
                    break;
            }
        }
    }

    /**
     * Native medium waterfall over nativeMediumProviders, the same list
     * loadNativeMediumAdWithFallback walks. Success and failure work as in loadNativeLargeAd.
     * In-house entries go through InhouseAdRenderer.loadAd, and AdMob entries through showNativeAd
     * with false. Unknown provider strings use admobNativeMediumId.
     */
    public final void loadNativeMediumAd(final Activity activity, final AdRequestParams adRequestParams, final ViewGroup container) {
        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;

        AdLoadCallback listener_ = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View nativeAdView) {
                AdManager.showViewInGroup(AdManager.this, container, nativeAdView);
            }

            @Override
            public final void onAdFailed(AdNetwork network) {
                ++adRequestParams.index;
                if (adRequestParams.index >= AdFrequencySettings.nativeMediumProviders.size()) {
                    container.setVisibility(View.GONE);
                }
                AdManager.this.loadNativeMediumAd(activity, adRequestParams, container);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.nativeMediumProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.nativeMediumProviders.get(index);
            String networkName = adEntry.provider;
            Objects.requireNonNull(networkName);
            switch (networkName) {
                case "Inhouse_Medium":
                    InhouseAdRenderer inhouseAdRenderer = new InhouseAdRenderer();
                    inhouseAdRenderer.loadAd(activity, listener_);
                    return;
                case "Facebook_Native_Medium":
                    BannerAdHolder.getInstance().loadNativeAd(activity, false, adEntry.adId, listener_);
                    return;
                case "Admob_Mediation_Native_Mid":
                    AdmobNativeLoader.getInstance(activity).loadOrShowNativeAd(activity, adEntry.adId, false, listener_);
                    break;
                case "Startapp_Native_Medium":
                    Objects.requireNonNull(AdsLogger.getInstance(activity, adEntry.adId));
                    listener_.onAdFailed(AdNetwork.ADS_STARTUP);
                    break;
                case "Applovin_Native_Medium":
                    Objects.requireNonNull(AppLovinManager.getInstance(activity));
                    listener_.onAdFailed(AdNetwork.ADS_APPLOVIN);
                    break;
                case "AppNext_Native_Medium":
                    AppNextManager.getInstance(activity).loadNativeMediumAd(activity, adEntry.adId, listener_);
                    break;
                case "Admob_Native_Medium":
                    AdmobNativeAds.getInstance(activity).showNativeAd(activity, adEntry.adId, false, listener_);
                    break;
                default:
                    AdmobNativeAds.getInstance(activity).showNativeAd(activity, AdFrequencySettings.admobNativeMediumId, false, listener_);
            }
        }
    }

    /**
     * Native medium waterfall used by getBannerView, over the same nativeMediumProviders list as
     * loadNativeMediumAd. It differs in two cases. "Admob_Mediation_Native_Mid" shows a cached
     * AdmobNativeLoader ad in the rectangle layout when one exists. AdMob entries use
     * showRectangleAd instead of showNativeAd.
     */
    public final void loadNativeMediumAdWithFallback(final Activity mActivity, final AdRequestParams params, final ViewGroup layout) {

        AdEngine engine = AdEngine.getInstance();
        int index = params.index;

        AdLoadCallback listener = new AdLoadCallback() {
            @Override
            public final void onAdLoaded(View view) {
                AdManager.showViewInGroup(AdManager.this, layout, view);
            }

            @Override
            public final void onAdFailed(AdNetwork network) {

                ++params.index;
                if (params.index >= AdFrequencySettings.nativeMediumProviders.size()) {
                    layout.setVisibility(View.GONE);
                }

                AdManager.this.loadNativeMediumAdWithFallback(mActivity, params, layout);
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.nativeMediumProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.nativeMediumProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            switch (provider) {
                case "Inhouse_Medium":
                    InhouseAdRenderer renderer = new InhouseAdRenderer();
                    renderer.loadAd(mActivity, listener);
                    return;
                case "Facebook_Native_Medium":
                    BannerAdHolder.getInstance().loadNativeAd(mActivity, false, adEntry.adId, listener);
                    return;
                case "Admob_Mediation_Native_Mid":
                    AdmobNativeLoader admobNativeLoader = AdmobNativeLoader.getInstance(mActivity);
                    String adId = adEntry.adId;
                    // A cached ad is shown at once and reported as loaded before the next one is
                    // requested.
                    if (admobNativeLoader.nativeAd != null) {
                        ViewGroup adContainer = new LinearLayout(mActivity);
                        com.google.android.gms.ads.nativead.NativeAdView nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) mActivity.getLayoutInflater()
                                .inflate(R.layout.ad_admob_native_rectangle, adContainer, false);
                        admobNativeLoader.populateRectangleAd(admobNativeLoader.nativeAd, nativeAdView);
                        adContainer.addView(nativeAdView);
                        listener.onAdLoaded(adContainer);
                        // preload the next native ad
                        admobNativeLoader.loadNativeRectangleAd(mActivity, adId, null);
                    } else {
                        // With no cached ad, the load is given listener and reports its outcome
                        // through it.
                        admobNativeLoader.loadNativeRectangleAd(mActivity, adId, listener);
                    }
                    break;
                case "Startapp_Native_Medium":
                    Objects.requireNonNull(AdsLogger.getInstance(mActivity, adEntry.adId));
                    listener.onAdFailed(AdNetwork.ADS_STARTUP);
                    break;
                case "Applovin_Native_Medium":
                    Objects.requireNonNull(AppLovinManager.getInstance(mActivity));
                    listener.onAdFailed(AdNetwork.ADS_APPLOVIN);
                    break;
                case "AppNext_Native_Medium":
                    AppNextManager.getInstance(mActivity).loadNativeMediumAd(mActivity, adEntry.adId, listener);
                    break;
                case "Admob_Native_Medium":
                    AdmobNativeAds.getInstance(mActivity).showRectangleAd(mActivity, adEntry.adId, listener);
                    break;
                default:
                    AdmobNativeAds.getInstance(mActivity).showRectangleAd(mActivity, AdFrequencySettings.admobNativeMediumId, listener);
            }
        }
    }

    /**
     * Runs the full-screen list from the given index, but calls each manager's loadFullAds rather
     * than showFullAds. It passes true as the flag, except for the "AppNext_Full_Ads" call, which
     * passes false twice. A failure moves to the next entry. Loaded and closed events only print.
     * An online in-house entry counts as loaded at once.
     */
    public final void showFullAdWithLog(Activity mActivity, AdRequestParams adRequestParams) {
        AdEngine engine = AdEngine.getInstance();
        int index = adRequestParams.index;

        AppOpenAdCallback listener = new AppOpenAdCallback() {
            @Override
            public final void onFullAdClosed() {
                System.out.println("BBB AHandler.onFullAdClosed");
            }

            @Override
            public final void onFullAdFailed(AdNetwork network, String message) {

                ++adRequestParams.index;
                AdManager.this.showFullAdWithLog(mActivity, adRequestParams);
            }

            @Override
            public final void onFullAdLoaded() {
                System.out.println("BBB AHandler.onFullAdLoaded");
            }
        };
        Objects.requireNonNull(engine);

        if (index < AdFrequencySettings.fullAdsProviders.size()) {
            AdEntry adEntry = AdFrequencySettings.fullAdsProviders.get(index);
            String provider = adEntry.provider;
            Objects.requireNonNull(provider);
            AdNetwork networkName;
            String message;
            switch (provider) {
                case "Facebook_Full_Page_Ads":
                    BannerAdHolder.getInstance().loadFullAds(adEntry.adId, mActivity, listener, true);
                    return;
                case "Admob_Mediation_Full_Ads":
                    AdmobMediationManager.getInstance(mActivity).loadFullAds(mActivity, adEntry.adId, listener, true);
                    break;
                case "Applovin_Full_Ads":
                    AppLovinManager.getInstance(mActivity).loadFullAds(mActivity, listener, true);
                    break;
                case "Inmobi_Full_Ads":
                    InmobiManager.getInstance(mActivity).loadFullAds(mActivity, adEntry.adId, listener, true);
                    break;
                case "Admob_FullAds":
                    AdmobExtendedManager.getInstance(mActivity).loadFullAds(mActivity, adEntry.adId, listener, true);
                    break;
                case "Startapp_FullAds":
                    Objects.requireNonNull(AdsLogger.getInstance(mActivity, adEntry.adId));
                    networkName = AdNetwork.FULL_ADS_STARTUP;
                    message = "Not used";

                    listener.onFullAdFailed(networkName, message);
                    break;
                case "Vungle_Full_Ads":
                    Objects.requireNonNull(VungleManager.getInstance());
                    networkName = AdNetwork.FULL_ADS_VUNGLE;
                    message = "Vungle ID blank";

                    listener.onFullAdFailed(networkName, message);
                    break;
                case "Unity_Full_Ads":
                    Objects.requireNonNull(UnityAdManager.getInstance(mActivity));
                    networkName = AdNetwork.FULL_ADS_UNITY;
                    message = " Not Used";

                    listener.onFullAdFailed(networkName, message);
                    break;
                case "AppNext_Full_Ads":
                    AppNextManager.getInstance(mActivity).loadFullAds(mActivity, adEntry.adId, listener, false, false);
                    return;
                case "Inhouse_FullAds":
                    if (ActivityAdCounter.isNetworkAvailable(mActivity)) {
                        listener.onFullAdLoaded();
                        break;
                    } else {
                        networkName = AdNetwork.FULL_ADS_INHOUSE;
                        message = "Internet issue";

                        listener.onFullAdFailed(networkName, message);
                        break;
                    }
                default:
                    AdmobExtendedManager.getInstance(mActivity).loadFullAds(mActivity, AdFrequencySettings.admobFullAdsId, listener, true);
            }
        }
    }
}
