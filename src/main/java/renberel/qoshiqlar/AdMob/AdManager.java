/*
 * Loads a banner ad into the given AdView and ties the view's visibility to the load result. The
 * banner is shown once an ad arrives and removed from the layout when loading fails.
 */
package renberel.qoshiqlar.AdMob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {
    Context context;
    public static final int AD_LOAD_INTERVAL = 60;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * The listener decides visibility, so the banner stays in whatever state the layout gave it
     * until one of the two callbacks runs.
     */
    public void showAdmobBanner(final AdView admobBanner) {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                admobBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // GONE rather than INVISIBLE, so a failed banner leaves no empty space.
                admobBanner.setVisibility(View.GONE);
            }
        });
    }
}
