/*
 * Wraps a Google Mobile Ads banner so the mediation layer can drive it through BannerProvider.
 * init must run first: it stores the slot id and the ad unit id that load needs. load then builds
 * an AdView and an AdRequest and starts loading, with this object registered as the SDK's
 * listener. Its AdListener overrides forward each outcome to the mediation listener set by
 * setListener, which is read at callback time. pause, resume and destroy act on the last view
 * built, and each public path catches Throwable so that failures are logged or reported and never
 * thrown.
 */
package com.cyleno.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyleno.AdsSettings;
import com.cyleno.CyleNo;
import com.cyleno.common.android.ErrorReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerView;
import com.cyleno.mediation.InitException;

public class AdmobBannerProvider extends AdListener implements BannerProvider, Proguard.KeepMethods {


    /**
     * Last view built by load. It is read by pause, resume and destroy, and is package-private so
     * other classes in this package can reach it.
     */
    AdView adView;
    private String adUnitId;
    /**
     * Fully qualified because this class extends the SDK's AdListener, which has the same simple
     * name. It stays null until setListener is called, and destroy clears it again.
     */
    private com.cyleno.mediation.AdListener listener;
    private String slotId;

    @Override
    public void destroy() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            // The listener is cleared only when a view existed, so later SDK callbacks from the
            // destroyed view reach no one. If adView.destroy throws, that line is skipped and the
            // listener stays set.
            if (adView != null) {
                adView.destroy();
                listener = null;
            }
        } catch (Throwable t) {
            Logger.error("error when trying to destroy: ", t);
        }
    }

    @Override
    public BannerView getView() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            // Each call builds a new wrapper around this provider. On any Throwable the error is
            // reported and null is returned, so callers must allow for a null view.
            return new AdmobBannerView(this);
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }


    /**
     * Takes exactly two arguments, slot id then ad unit id. Any other count throws at once. A
     * non-String argument fails its cast and is reported, then rethrown as InitException with the
     * cause. A null argument passes the cast and is stored as null.
     */
    public void init(Object... initParams) throws InitException {
        if (initParams.length != 2) {
            throw new InitException("Expecting 2 param, got: " + initParams.length);
        }
        try {
            slotId = (String) initParams[0];
            adUnitId = (String) initParams[1];
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
            throw new InitException("Error initializing AdmobBannerProvider: ", t);
        }

    }


    @Override
    public void load(Context context) {
        try {
            Logger.trace();

            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            // SMART_BANNER lets the SDK choose the banner height from the device's screen.
            adView.setAdSize(AdSize.SMART_BANNER);
            final AdRequest.Builder builder = new AdRequest.Builder();
            // The request is tagged only when the setting is non-null, so a null leaves the SDK's
            // default in place.
            if (AdsSettings.isForKids() != null) {
                builder.tagForChildDirectedTreatment(AdsSettings.isForKids());
            }
            // Test devices under the "admob" key are added to this request only. A null or empty
            // array leaves the request unchanged.
            final String[] providerTestDevices = CyleNo.getProviderTestDevices("admob");
            if (providerTestDevices != null && providerTestDevices.length > 0) {
                Logger.debug("Debug settings - using admob test devices");
                for (String testDevice : providerTestDevices) {
                    builder.addTestDevice(testDevice);
                }
            }
            final AdRequest adRequest = builder.build();
            // The listener is attached before loadAd, so every callback for this request reaches
            // this object.
            adView.setAdListener(this);
            adView.loadAd(adRequest);
        } catch (Throwable t) {
            Logger.error("error: ", t);
            ErrorReporter.getInstance().report(t);
            // A setup failure reaches the mediation listener as INTERNAL_ERROR, through the same
            // listener call the SDK's own failures use in onAdFailedToLoad.
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }



    @Override
    public void onAdClosed() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            if (listener != null) {
                listener.onDismissed();
            }
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            if (listener != null) {
                // The SDK's integer code is mapped to the mediation AdError. If the mapping or the
                // listener throws, the catch sends INTERNAL_ERROR instead. If that second call
                // throws as well, it propagates to the SDK.
                AdError error = AdmobErrorMapper.toAdError(errorCode);
                listener.onFailedToLoad(error);
            }
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }


    @Override
    public void onAdLoaded() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            if (listener != null) {
                // The fixed name identifies this provider to the mediation layer.
                listener.onLoaded("AdmobBannerProvider");
            }
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onAdOpened() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            if (listener != null) {
                // The SDK's opened event is reported to the mediation listener as a click.
                listener.onClicked();
            }
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void pause() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            // Before the first load there is no view, so pause does nothing. resume follows the
            // same rule.
            if (adView != null) {
                adView.pause();
            }
        } catch (Throwable t) {
            Logger.error("crashed when trying to pause: ", t);
        }
    }

    @Override
    public void resume() {
        try {
            Logger.traceDetails(slotId + " / " + adUnitId);
            if (adView != null) {
                adView.resume();
            }
        } catch (Throwable t) {
            Logger.error("error when trying to resume: ", t);
        }
    }

    @Override
    public void setListener(com.cyleno.mediation.AdListener listener) {
        this.listener = listener;
    }
}
