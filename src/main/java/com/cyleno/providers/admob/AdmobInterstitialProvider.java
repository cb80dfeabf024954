/*
 * Wraps a Google Mobile Ads interstitial so the mediation layer can drive it through
 * InterstitialProvider. init stores the slot id and the ad unit id. load builds a new
 * InterstitialAd, points it at that unit and sends a request. The SDK reports back through this
 * object's AdListener overrides, which forward to the mediation listener. showInterstitial shows
 * the ad only when the SDK says it has loaded, so the expected order is init, setListener, load,
 * wait for onLoaded, and then show.
 */
package com.cyleno.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyleno.CyleNo;
import com.cyleno.common.android.ErrorReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.InitException;
import com.cyleno.mediation.InterstitialProvider;

/**
 * Extending the SDK's AdListener class lets this provider override only the callbacks it uses, and
 * act as its own ad's listener.
 */
public class AdmobInterstitialProvider extends AdListener implements InterstitialProvider, Proguard.KeepMethods {

    private String adUnitId;
    private InterstitialAd interstitialAd;
    /**
     * This is the mediation listener, not the SDK class this provider extends. It stays null until
     * setListener is called.
     */
    private com.cyleno.mediation.AdListener listener;
    private String slotId;


    @Override
    public void destroy() {
    }

    /**
     * Same contract as the banner provider: slot id, then ad unit id. A count other than two
     * throws directly. A failed cast is reported and wrapped in InitException with the cause.
     */
    public void init(Object... initParams) throws InitException {
        if (initParams.length != 2) {
            throw new InitException("Expecting 2 arguments, got: " + initParams.length);
        }
        try {
            slotId = (String) initParams[0];
            adUnitId = (String) initParams[1];
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
            throw new InitException("Error initializing AdmobInterstitialProvider: ", t);
        }
    }


    @Override
    public void load(Context context) {
        try {
            Logger.trace();
            // Each load replaces interstitialAd with a new one. It is given the application
            // context rather than the context passed in.
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(adUnitId);
            // The listener is set before the request goes out, so load callbacks reach this
            // object.
            interstitialAd.setAdListener(this);

            final AdRequest.Builder builder = new AdRequest.Builder();
            // Test devices under the "admob" key go onto this request only. A null or empty array
            // adds nothing.
            final String[] providerTestDevices = CyleNo.getProviderTestDevices("admob");
            if (providerTestDevices != null && providerTestDevices.length > 0) {
                Logger.debug("Debug settings - using admob test devices");
                for (String testDevice : providerTestDevices) {
                    builder.addTestDevice(testDevice);
                }
            }
            AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);
        } catch (Throwable t) {
            Logger.error("error: ", t);
            ErrorReporter.getInstance().report(t);
            // A setup failure reaches the listener as INTERNAL_ERROR, but only when a listener is
            // set.
            if(listener != null) {
                listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }


    @Override
    public void onAdClosed() {
        try {
            Logger.trace();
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
            Logger.trace();
            if (listener != null) {
                // The SDK code is mapped to a mediation AdError. If that path throws,
                // INTERNAL_ERROR is sent instead.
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
    public void onAdLeftApplication() {
        try {
            if (listener != null) {
                listener.onClicked();
            }
        } catch (Throwable t) {
            Logger.error("error: ", t);
            ErrorReporter.getInstance().report(t);
        }
    }


    @Override
    public void onAdLoaded() {
        try {
            Logger.trace();
            if (listener != null) {
                listener.onLoaded("AdmobInterstitialProvider");
            }
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public void onAdOpened() {
        try {
            Logger.trace();
        }catch (Throwable e){
            ErrorReporter.getInstance().report(e);
        }

    }

    @Override
    public void setListener(com.cyleno.mediation.AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean showInterstitial(Context context) {
        // The isLoaded check keeps show from running before the ad is ready. false tells the
        // caller that nothing was shown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Turns the four SDK request error codes into readable names. Any other code becomes "UNKNOWN:
     * " plus the number, e.g. 7 gives "UNKNOWN: 7".
     */
    private static String convertErrorCodeToString(int errorCode) {
        switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    return "INTERNAL_ERROR";
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    return "INVALID_REQUEST";
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    return "NETWORK_ERROR";
                case AdRequest.ERROR_CODE_NO_FILL:
                    return "NO_FILL";
                default: return "UNKNOWN: " + errorCode;
            }
    }
}
