// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here:
// a plain banner that "loads" when the device has an active network connection.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private AdListener adListener;

    /**
     * Unlike the real AdView, which reads the ad size and ad unit id from these attributes, this
     * stub only hands them to FrameLayout and never shows ad content.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports later, on the main looper, as the real SDK does. */
    public void loadAd(AdRequest adRequest) {
        // The request argument is ignored, and the outcome depends only on the active network. The
        // real SDK sends the request to the ad server and can fail for other reasons, such as no
        // ad to fill. The listener is also called with no null check, so loadAd without
        // setAdListener throws here, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected())
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
