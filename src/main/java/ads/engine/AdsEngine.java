/*
 * Turns encrypted server envelopes into app-wide ad settings held in static AdState fields.
 * loadAdsData parses the envelope into an EncryptedPayload, decrypts its data field and hands the
 * text to handleAdsData. handleAdsData parses an AdsDataResponse and routes each item through
 * applyAdItems, applyConfig and applyCp. On success it stores the update key, the envelope and the
 * decrypted JSON in the default preferences. Failures go through loadFallback to the cached or
 * default envelope, and checkVersion compares update keys to choose between reusing that cache and
 * asking its callback for fresh data. The other methods decrypt FCM, referral, notification and
 * in-house payloads in the same envelope form.
 */
package ads.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import admodel.AdEntry;
import app.ads.AdsLogger;
import crypto.Decryptor;
import device.DeviceInfo;
import listener.AdLoadListener2;
import model.ServerResponse;
import payload.EncryptedPayload;
import app.ads2.VersionCheckCallback;

/**
 * Ad engine that parses, decrypts and caches the ad configuration:
 * - Caching of ads data
 * - Version checking
 * - Decryption
 * - FCM token management
 * - Referral handling
 */
public final class AdsEngine {
    
    /**
     * A single Gson instance parses every envelope, decrypted body and registration reply this
     * engine handles.
     */
    public final Gson gson;
    /**
     * Every decrypt path in this class uses this one decryptor on the envelope's data field.
     */
    public final Decryptor decryptor;
    
    /**
     * The engine keeps no other state; each method that needs preferences looks them up through
     * the Context it is given.
     */
    public AdsEngine() {
        this.gson = new Gson();
        this.decryptor = new Decryptor();
    }
    
    /**
     * Handle ads data from response
     */
    public void handleAdsData(Context context, String jsonData, String rawResponse, AdLoadListener2 listener) {
        // The editor is used only on the success path, for the three writes that follow item
        // processing.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        
        try {
            // Decrypted text of 100 characters or fewer is treated as having no data. For example,
            // an 80-character string goes to the fallback, while a 150-character JSON body is
            // parsed.
            int maxLineSize = 100;
            
            if (jsonData.length() > maxLineSize && !jsonData.equalsIgnoreCase("NA")) {
                AdsDataResponse adsDataResponse = gson.fromJson(jsonData, AdsDataResponse.class);
                
                // A null message makes equalsIgnoreCase throw, and the catch below then falls back
                // to the cache just as it does for a non-success message.
                if (adsDataResponse == null || !adsDataResponse.message.equalsIgnoreCase("success")) {
                    // Fall back to cached data
                    loadFallback(context, rawResponse, null);
                } else {
                    // Process ad items
                    if (adsDataResponse.adsResponse != null && !adsDataResponse.adsResponse.isEmpty()) {
                        // applyAdItems works on this copy, and its listener argument is used only
                        // in log output.
                        ArrayList<AdItem> items = new ArrayList<>(adsDataResponse.adsResponse);
                        if (!items.isEmpty()) {
                            applyAdItems(items, listener);
                        }
                    }
                    
                    // Process game providers
                    if (adsDataResponse.gameProviders != null && !adsDataResponse.gameProviders.isEmpty()) {
                        ArrayList<Object> providers = new ArrayList<>(adsDataResponse.gameProviders);
                        if (!providers.isEmpty()) {
                            // The provider list is not read beyond its size here; the call checks
                            // only that GameProviderRegistry.instance is set, and a null instance
                            // throws into the catch and the fallback.
                            Objects.requireNonNull(GameProviderRegistry.instance);
                        }
                    }
                    
                    // Process more features
                    if (adsDataResponse.moreFeature != null && !adsDataResponse.moreFeature.isEmpty()) {
                        ArrayList<Object> features = new ArrayList<>(adsDataResponse.moreFeature);
                        if (!features.isEmpty()) {
                            // As with game providers, only MoreFeatureRegistry.instance is
                            // checked, and a null instance ends in the fallback.
                            Objects.requireNonNull(MoreFeatureRegistry.instance);
                        }
                    }
                    
                    // Process CP info
                    if (adsDataResponse.cp != null) {
                        // applyCp copies the campaign fields into AdState.
                        applyCp(adsDataResponse.cp);
                    }
                    
                    // CP info is applied a second time
                    if (adsDataResponse.cp != null) {
                        applyCp(adsDataResponse.cp);
                    }
                    
                    // checkVersion later compares the server's update key against this stored
                    // value to decide whether the cached envelope is still current.
                    String dataHubVersion = adsDataResponse.updateKey;
                    editor.putString("_data_hub_version_3", dataHubVersion);
                    // Each write is committed synchronously before the next one is queued.
                    editor.commit();
                    
                    // The still-encrypted envelope is stored rather than the decrypted text,
                    // because loadFallback feeds the cached value back through loadAdsData, which
                    // decrypts it again.
                    editor.putString("_ads_response_3", rawResponse);
                    editor.commit();
                    
                    // The decrypted JSON is kept as well, under a separate key.
                    editor.putString("_json__3", jsonData);
                    editor.commit();
                    
                    if (listener != null) {
                        // The listener is called only on this path, after all three values are
                        // committed; the fallback paths pass null as their listener.
                        listener.onLoaded();
                    }
                }
            } else {
                // Fall back to cached data
                loadFallback(context, rawResponse, null);
            }
        } catch (Exception e) {
            // Gson parse errors, null fields and registry checks all land here.
            AdsLogger.log(" Enginev2 Exception get ad data " + e);
            // Passing rawResponse as the failed value stops loadFallback from reloading the very
            // envelope that just failed.
            loadFallback(context, rawResponse, null);
        }
    }

    /**
     * Loads the cached response, or the default one when nothing is cached, unless that is the
     * response that just failed, so a failing fallback is not loaded again and again.
     */
    private void loadFallback(Context context, String failed, AdLoadListener2 listener) {
        String fallback = new AdsCache(context).getCachedAdsResponse();
        // Tracing a loop: envelope A fails and the cache holds B, so B is loaded; if B then fails,
        // its fallback reads B again, finds it equal to the failed value and stops. A null failed
        // value against a null cached value also stops.
        if (!Objects.equals(fallback, failed)) loadAdsData(context, fallback, listener);
    }
    
    /**
     * Apply ad items to AdState
     */
    public void applyAdItems(java.util.List<AdItem> items, AdLoadListener2 listener) {
        // The whole loop shares one try, so an exception on one item, such as a null type,
        // silently skips every later item while earlier assignments remain in AdState.
        try {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    AdItem item = items.get(i);
                    
                    // Types are matched ignoring case, only the first matching branch runs, and
                    // unknown types fall through without effect.
                    if (item.type.equalsIgnoreCase("top_banner")) {
                        AdsLogger.log("0555 checking Type Top Banner");
                        // The item's startDate and position become the top banner's start and type
                        // values.
                        AdState.topBannerStart = item.startDate;
                        AdState.topBannerType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                // Providers are replaced only by a non-empty list, so an empty or
                                // missing list keeps whatever earlier data set; the other ad kinds
                                // below follow the same rule.
                                AdState.topBannerProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("bottom_banner")) {
                        // For the bottom banner, startDate is stored as bannerFrequency, not as a
                        // start value.
                        AdState.bannerFrequency = item.startDate;
                        AdState.bannerType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.bottomBannerProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("banner_large")) {
                        // The large banner also stores startDate as a frequency.
                        AdState.largeBannerFrequency = item.startDate;
                        AdState.largeBannerType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.largeBannerProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("banner_rectangle")) {
                        AdState.rectBannerStart = item.startDate;
                        AdState.rectBannerType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.rectBannerProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("full_ads")) {
                        AdsLogger.log("0555 checking Type Full Ads");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_FULL_ADS value is " + item);
                        // Full-screen ads use four values: navigation, startDate, navigationCount
                        // and fullAdsType.
                        AdState.fullAdsNavigation = item.navigation;
                        AdState.fullNavStart = item.startDate;
                        AdState.fullNavCount = item.navigationCount;
                        AdState.fullAdsType = item.fullAdsType;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.fullAdsProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("launch_full_ads")) {
                        AdsLogger.log("NewEngine 0555 checking Type Top Launch Full Ads" + listener);
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_LAUNCH_FULL_ADS value is " + item.fullAdsType + "  " + item.launchAdsType);
                        // Here the item's navigation value becomes launchFullAdsCount.
                        AdState.launchFullAdsCount = item.navigation;
                        AdState.launchFullAdsStart = item.startDate;
                        AdState.launchFullAdsType = item.fullAdsType;
                        AdState.launchAdsType = item.launchAdsType;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.launchFullAdsProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("exit_full_ads")) {
                        AdsLogger.log("0555 checking Type FULL ADS");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_EXIT_FULL_ADS value is " + item + "  " + item.exitType);
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_EXIT_FULL_ADS value is 111   " + item.exitType);
                    
                        String exitType = item.exitType;
                        // The requested exit type is stored before validation; applyConfig and its
                        // helpers may then lower it to exit_type_1.
                        AdState.exitType = exitType;
                    
                        // Exit types 2 and 3 only run applyConfig, 4 adds applyExitConfig, and 5
                        // and 6 add applyExitItems. Any other value, including null, becomes
                        // exit_type_1, and these comparisons are case-sensitive, unlike the type
                        // match above.
                        if (exitType != null && exitType.equals("exit_type_2")) {
                            applyConfig(item.exitData);
                        } else {
                            if (exitType != null && exitType.equals("exit_type_3")) {
                                applyConfig(item.exitData);
                            } else {
                                if (exitType != null && exitType.equals("exit_type_4")) {
                                    applyConfig(item.exitData);
                                    // If applyConfig already lowered the type to exit_type_1, this
                                    // call does nothing, because it acts only on exit_type_4.
                                    applyExitConfig(item.exitData);
                                } else {
                                    if (exitType != null && exitType.equals("exit_type_5")) {
                                        applyConfig(item.exitData);
                                        // A null exitData or exitConfig throws here, and the
                                        // loop's catch then drops every remaining item.
                                        applyExitItems(item.exitData);
                                    } else {
                                        if (exitType != null && exitType.equals("exit_type_6")) {
                                            applyConfig(item.exitData);
                                            applyExitItems(item.exitData);
                                        } else {
                                            // Unknown exit types are stored as exit_type_1.
                                            AdState.exitType = "exit_type_1";
                                        }
                                    }
                                }
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("native_medium")) {
                        AdsLogger.log("0555 checking Type NATIVE MEDIUM");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_NATIVE_MEDIUM value is " + item.nativeDetails);
                        AdState.nativeMediumStart = item.startDate;
                        AdState.nativeMediumType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.nativeMediumProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("native_large")) {
                        AdsLogger.log("0555 checking Type NATIVE LARGE");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_NATIVE_LARGE value is " + item);
                        AdState.nativeLargeStart = item.startDate;
                        AdState.nativeLargeType = item.position;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.nativeLargeProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("app_open_ads")) {
                        // For app-open ads, startDate becomes launchThreshold and navigationCount
                        // becomes fullAdsThreshold.
                        AdState.launchThreshold = item.startDate;
                        AdState.fullAdsThreshold = item.navigationCount;
                    
                        if (item.providers != null) {
                            ArrayList<AdEntry> providers = new ArrayList<>(item.providers);
                            if (!providers.isEmpty()) {
                                AdState.openAdsProviders = providers;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("rateapp")) {
                        AdsLogger.log("0555 checking Type RATE APP");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_RATE_APP value is " + item.rateText);
                        // Rate texts are copied without null checks, so a missing field overwrites
                        // an earlier value with null.
                        AdState.rateText = item.rateText;
                        AdState.rateTitle = item.rateTitle;
                        AdState.rateMessage = item.rateMessage;
                        AdState.rateLink = item.rateLink;
                    } else if (item.type.equalsIgnoreCase("feedback")) {
                        AdsLogger.log("0555 checking Type FEEDBACK");
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_FEEDBACK value is " + item);
                    
                        AdState.feedbackLink = item.feedbackLink;
                    } else if (item.type.equalsIgnoreCase("updates")) {
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_UPDATES value is " + item.updateVersion + " " + item.updateType);
                    
                        // Update fields are copied as given; nothing here compares the version
                        // with the installed app.
                        AdState.latestVersion = item.updateVersion;
                        AdState.updateType = item.updateType;
                        AdState.updateLink = item.updateLink;
                        AdState.updateMessage = item.updateMessage;
                    } else if (item.type.equalsIgnoreCase("moreapp")) {
                        AdsLogger.log(" Enginev2 Parging tag Slave.TYPE_MORE_APPS value is " + item);
                        AdState.moreAppsUrl = item.moreAppsLink;
                    } else if (item.type.equalsIgnoreCase("etc")) {
                        AdsLogger.log("0555 checking Type ETC");
                        AdState.extraLink = item.extraLink;
                        AdState.etcValue = item.extraText;
                    } else if (item.type.equalsIgnoreCase("shareapp")) {
                        AdsLogger.log("0555 checking Type SHARE");
                        AdState.shareText = item.shareText;
                        AdState.shareUrl = item.shareUrl;
                    } else if (item.type.equalsIgnoreCase("admob_static")) {
                        AdsLogger.log("0555 checking Type ADMOB STATIC ");
                        AdsLogger.log("1110 here is am ");
                        // The five AdMob identifiers are copied as they are, and a missing one
                        // becomes null.
                        AdState.admobAppId = item.admobAppId;
                        AdState.admobBannerId = item.admobBannerId;
                        AdState.admobFullAdsId = item.admobFullId;
                        AdState.admobNativeMediumId = item.admobNativeId;
                        AdState.admobAppOpenId = item.admobAppOpenId;
                    } else if (item.type.equalsIgnoreCase("aboutdetails")) {
                        AdState.aboutName = item.aboutName;
                        AdState.aboutEmail = item.aboutEmail;
                        AdState.aboutWebsite = item.aboutWebsite;
                        AdState.aboutPhone = item.aboutPhone;
                        AdState.aboutAddress = item.aboutAddress;
                        AdState.aboutDescription = item.aboutDescription;
                        AdState.aboutVersion = item.aboutVersion;
                    } else if (item.type.equalsIgnoreCase("launch_nonrepeat")) {
                        if (item.launchNonRepeat != null) {
                            ArrayList<LaunchAdCount> launchAds = new ArrayList<>(item.launchNonRepeat);
                            if (!launchAds.isEmpty()) {
                                // The launch list is replaced only by a non-empty list.
                                AdState.launchFullAds = launchAds;
                            }
                        }
                    } else if (item.type.equalsIgnoreCase("launch_repeat")) {
                        // Repeat-launch settings are copied without checks.
                        AdState.launchRepeatType = item.launchRepeatType;
                        AdState.launchRepeatStart = item.launchRepeatStart;
                        AdState.launchFullAdsRepeat = item.launchRepeatCount;
                        AdState.launchRepeatLink = item.launchRepeatLink;
                    } else if (item.type.equalsIgnoreCase("inapp_billing")) {
                        AdState.billingPublicKey = item.billingKey;
                        if (item.billingProducts != null && new ArrayList<>(item.billingProducts).size() > 0) {
                            // AdItemCache.instance.items receives the item's own list, not the
                            // copy built for the size test, and only when that list is non-empty.
                            AdItemCache.instance.items = item.billingProducts;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are swallowed without logging; the caller still goes on to write the
            // preferences and notify its listener.
            return;
        }
    }
    
    /**
     * Apply CP info
     */
    public void applyCp(CpInfo cp) {
        // A null cp is skipped. campImage is stored as cpStartSrc and campClickLink as
        // cpStartLink.
        if (cp != null) {
            AdState.cpCampTitle = cp.campTitle;
            AdState.cpCampSubtitle = cp.campSubtitle;
            AdState.cpStartSrc = cp.campImage;
            AdState.cpCampIcon = cp.campIcon;
            AdState.cpStartLink = cp.campClickLink;
            AdsLogger.log(" Enginev2 Parging tag Slave.CP  cp.cpname " + cp.cpName + " Slave.CP_camp_click_link " + AdState.cpStartLink);
        }
    }
    
    public void applyConfig(AdConfig config) {
        // All eight text and colour fields must be non-empty, while exitImage is optional. One
        // missing field sets exit_type_1 and writes no exit fields, so values from an earlier load
        // stay. A null config throws into applyAdItems' catch.
        if (config.exitTitle == null || config.exitTitle.isEmpty() ||
            config.yesText == null || config.yesText.isEmpty() ||
            config.noText == null || config.noText.isEmpty() ||
            config.headerColor == null || config.headerColor.isEmpty() ||
            config.bgColor == null || config.bgColor.isEmpty() ||
            config.textColor == null || config.textColor.isEmpty() ||
            config.buttonColor == null || config.buttonColor.isEmpty() ||
            config.exitMessage == null || config.exitMessage.isEmpty()) {
            AdState.exitType = "exit_type_1";
            return;
        }
        AdState.exitTitle = config.exitTitle;
        AdState.exitYesText = config.yesText;
        AdState.exitNoText = config.noText;
        AdState.exitHeaderColor = config.headerColor;
        AdState.exitBgColor = config.bgColor;
        AdState.exitTextColor = config.textColor;
        AdState.exitButtonColor = config.buttonColor;
        AdState.exitMessage = config.exitMessage;
        AdState.exitImage = config.exitImage;
        // This follow-up call acts only when the type is exit_type_4 and leaves every other type
        // alone.
        applyExitConfig(config);
    }
    
    public void applyExitConfig(AdConfig config) {
        // The nested exit config may be null, and that is checked only on the exit_type_4 path.
        ExitConfig ex = config.exitConfig;
        if (AdState.exitType.equals("exit_type_4")) {
            // exit_type_4 needs a non-empty rate link; rateMessage and rateBg are copied even when
            // null.
            if (ex == null || ex.rateLink == null || ex.rateLink.isEmpty()) {
                AdState.exitType = "exit_type_1";
                return;
            }
            AdState.exitRateLink = ex.rateLink;
            AdState.exitRateMessage = ex.rateMessage;
            AdState.exitRateBg = ex.rateBg;
        }
    }
    
    public void applyExitItems(AdConfig config) {
        if (AdState.exitType.equals("exit_type_5") || AdState.exitType.equals("exit_type_6")) {
            // A null exitConfig throws here. A null appList lowers the type to exit_type_1, but an
            // empty list is accepted and stored.
            java.util.List<AppListItem> firstItems = config.exitConfig.appList;
            if (firstItems == null) {
                AdState.exitType = "exit_type_1";
                return;
            }
            AdState.exitAppList = firstItems;
        }
    }
    
    /**
     * Decrypt and handle ad response
     */
    public void decryptAdsResponse(String encryptedData, ResponseCallback callback) {
        // Null input is ignored. The callback runs only for a wrapper with status success and
        // non-null data. Every other outcome, including malformed outer JSON or a decryption
        // failure, ends without a callback.
        if (encryptedData != null) {
            try {
                EncryptedPayload payload = gson.fromJson(encryptedData, EncryptedPayload.class);
                // The envelope's data field is decrypted and the result is turned into text with
                // new String.
                String decrypted = new String(decryptor.decrypt(payload.data));
                
                try {
                    // A decrypted body of NA means there is no in-house data, so nothing is
                    // parsed.
                    if (!decrypted.equalsIgnoreCase("NA")) {
                        AdsWrapperResponse wrapper = gson.fromJson(decrypted, AdsWrapperResponse.class);
                        
                        // A null status throws and is printed by the inner catch, so the callback
                        // is skipped.
                        if (wrapper != null && wrapper.status.equalsIgnoreCase("success")) {
                            if (wrapper.data != null) {
                                callback.onResponse(wrapper.data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Load and decrypt ads data
     */
    public void loadAdsData(Context context, String encryptedData, AdLoadListener2 listener) {
        // Expects the envelope form with a data field, and passes both the decrypted text and the
        // original envelope to handleAdsData. On null input or a malformed or undecryptable
        // envelope it retries with the cached response, or the default one when nothing is cached,
        // unless that is the one that failed.
        if (encryptedData != null) {
            // The full envelope is written to the ad log before decryption.
            AdsLogger.log(" NewEngine parsing Master data encrypt   " + encryptedData);
            
            try {
                EncryptedPayload payload = gson.fromJson(encryptedData, EncryptedPayload.class);
                String decrypted = new String(decryptor.decrypt(payload.data));
                AdsLogger.log("parsing Master data decrypt value " + decrypted);
                // The original envelope goes along with the decrypted text, because handleAdsData
                // caches the envelope and not the decrypted form.
                handleAdsData(context, decrypted, encryptedData, listener);
            } catch (Exception e) {
                AdsLogger.log("exception decryption " + e);
                e.printStackTrace();
                
                // Try cached data
                loadFallback(context, encryptedData, listener);
            }
        } else {
            // With null input, the failed value passed on is null, so a cached value of null also
            // ends the chain.
            loadFallback(context, null, listener);
        }
    }
    
    /**
     * Save GCM registration
     */
    public void saveGcmRegistration(Context context, String responseData) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        
        // A reply that parses to null throws on the log line that follows; this method catches
        // nothing, so its caller gets the exception.
        ServerResponse response = gson.fromJson(responseData, ServerResponse.class);
        AdsLogger.log("response GCM OK receiver " + response.code + " " + response.message + " " + response.token);
        
        // Only code 0 counts as a successful registration, and a null code throws.
        if (response.code.equals("0")) {
            // This second editor writes to the same default preferences file as the editor above.
            SharedPreferences.Editor appPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            
            // A fixed literal is stored under key_reg_app_3.
            appPrefs.putString("key_reg_app_3", "v4qvpn");
            appPrefs.commit();
            
            String deviceName = DeviceInfo.getDeviceName();
            appPrefs.putString("key_device_name_3", deviceName);
            appPrefs.commit();
            
            String androidVersion = DeviceInfo.getOsVersion();
            appPrefs.putString("key_android_version_3", androidVersion);
            appPrefs.commit();
            
            String country = DeviceInfo.getCountry(context);
            appPrefs.putString("key_country_3", country);
            appPrefs.commit();
            
            // A non-numeric app version throws here, after the first four values are committed but
            // before the registration flag is set; handleFcmData then records the flag as false.
            int appVersion = Integer.parseInt(DeviceInfo.getAppVersion(context));
            appPrefs.putInt("key_app_version_3", appVersion);
            appPrefs.commit();
            
            // The registration flag is set true only after every device detail has been saved.
            editor.putBoolean("_gcm_registration_3", true);
            editor.commit();
            
            String token = response.token;
            // The token from the server reply is stored, and the real GCM id below is reset to NA.
            editor.putString("token_3", token);
            editor.commit();
            editor.putString("_real_gcm_id_3", "NA");
            editor.commit();
        } else {
            // Any non-zero code records the registration as failed.
            editor.putBoolean("_gcm_registration_3", false);
            editor.commit();
        }
    }
    
    /**
     * Save referral registration
     */
    public void saveReferalRegistration(Context context, String responseData) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        
        // Parsing works as in saveGcmRegistration, and exceptions reach the caller.
        ServerResponse response = gson.fromJson(responseData, ServerResponse.class);
        AdsLogger.log("response referal OK app launch " + response.code + " " + response.code + " " + response.token);
        
        // Code 0 sets the referral flag to true; any other code sets it to false.
        if (response.code.equals("0")) {
            editor.putBoolean("_referal_register_3", true);
            editor.commit();
        } else {
            editor.putBoolean("_referal_register_3", false);
            editor.commit();
        }
    }
    
    /**
     * Check version and update if needed
     */
    public void checkVersion(Context context, String responseData, AdsCallback callback) {
        AdPreferenceConfig adPreferenceConfig = new AdPreferenceConfig(context);
        AdsCache cache = new AdsCache(context);
        
        try {
            // A response of NA does nothing at all: nothing is loaded and no callback is made.
            if (!responseData.equalsIgnoreCase("NA")) {
                StatusResponse statusResponse = gson.fromJson(responseData, StatusResponse.class);
                
                if (statusResponse != null) {
                    // A non-success status reloads the cached envelope, or the default when the
                    // cache holds NA.
                    if (!statusResponse.status.equalsIgnoreCase("success")) {
                        String cached = cache.getCachedAdsResponse();
                        if (!cached.equalsIgnoreCase("NA")) {
                            loadAdsData(context, cached, null);
                        } else {
                            loadAdsData(context, adPreferenceConfig.getDefaultAdsResponse(), null);
                        }
                    } else {
                        String version = statusResponse.updateKey;
                        // The stored update key defaults to NA, so a server key of NA also counts
                        // as unchanged.
                        String savedVersion = cache.prefs.getString("_data_hub_version_3", "NA");
                        
                        // Worked case: with a stored key of 12, a server key of 12 and a cached
                        // envelope, the cache is reloaded with no new request; a server key of 13,
                        // or an empty cache, calls the callback instead. The callback must also be
                        // a VersionCheckCallback, or the cast throws and the catch loads the
                        // cache.
                        if (savedVersion.equalsIgnoreCase(version)) {
                            String cached = cache.getCachedAdsResponse();
                            if (!cached.equalsIgnoreCase("NA")) {
                                loadAdsData(context, cached, null);
                            } else {
                                ((VersionCheckCallback) callback).checkVersion();
                            }
                        } else {
                            ((VersionCheckCallback) callback).checkVersion();
                        }
                    }
                } else {
                    // A null parse result, as Gson returns for empty input, is handled like a
                    // failed status.
                    String cached = cache.getCachedAdsResponse();
                    if (!cached.equalsIgnoreCase("NA")) {
                        loadAdsData(context, cached, null);
                    } else {
                        loadAdsData(context, adPreferenceConfig.getDefaultAdsResponse(), null);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error, null status or failed cast loads the cached response, or the
            // default one when the cache holds NA.
            AdsLogger.log("Exception version parsing decrypt " + e);
            String cached = cache.getCachedAdsResponse();
            // Putting the literal first handles a null cached value without throwing; that null is
            // then passed to loadAdsData.
            loadAdsData(context, "NA".equalsIgnoreCase(cached) ? adPreferenceConfig.getDefaultAdsResponse() : cached, null);
        }
    }
    
    /**
     * Handle FCM data
     */
    public void handleFcmData(Context context, String encryptedData) {
        // Null input is ignored. Any failure inside the try records _gcm_registration_3 as false,
        // including malformed outer JSON and a non-numeric app version in saveGcmRegistration.
        if (encryptedData != null) {
            try {
                EncryptedPayload payload = gson.fromJson(encryptedData, EncryptedPayload.class);
                // The encrypted FCM data is logged before decryption.
                AdsLogger.log("parsing FCM data encrypt " + payload.data);
                String decrypted = new String(decryptor.decrypt(payload.data));
                AdsLogger.log("parsing FCM data decrypt value " + decrypted);
                // saveGcmRegistration writes the registration flag itself on both its success and
                // failure paths.
                saveGcmRegistration(context, decrypted);
            } catch (Exception e) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                // This write marks a failure when the envelope, decryption or saving threw.
                editor.putBoolean("_gcm_registration_3", false);
                editor.commit();
            }
        }
    }
    
    /**
     * Decrypt notification data
     */
    public void decryptNotification(String encryptedData, NotificationCallback callback) {
        // Null input is ignored. The callback gets the decrypted text unparsed and is skipped when
        // the outer JSON is malformed or decryption fails.
        if (encryptedData != null) {
            try {
                EncryptedPayload payload = gson.fromJson(encryptedData, EncryptedPayload.class);
                AdsLogger.log("parsing Notification data encrypt " + payload.data);
                String decrypted = new String(decryptor.decrypt(payload.data));
                AdsLogger.log("parsing Notification data decrypt value " + decrypted);
                // A null callback throws here and is caught, so nothing is delivered.
                callback.onDecrypted(decrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Callback interfaces
     */
    public interface ResponseCallback {
        /**
         * Called only with the data of a wrapper whose status is success, and never with null.
         */
        void onResponse(InhouseAdItem data);
    }
    
    public interface NotificationCallback {
        /**
         * Receives the decrypted notification text exactly as it came out of decryption.
         */
        void onDecrypted(String data);
    }
    
    /**
     * Asked by checkVersion for a fresh master request when the update key changed.
     */
    public interface AdsCallback {
        /**
         * checkVersion casts its callback to VersionCheckCallback before calling this, so an
         * implementation of only this interface throws there and the cache is loaded instead.
         */
        void checkVersion();
    }
}
