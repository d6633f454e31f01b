/*
 * Starts the Mobile Ads SDK for a host activity with a fixed app id and loads a banner into that
 * activity's ad view; initAd runs before loadBannerAd.
 */
package cz.dravidor.darkpoznamky;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdMob {

    AdView mAdView;
    String mAppId="ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    Activity mActivity;
    public AdMob(Activity activity){
        mActivity=activity;

    }


    public void initAd(){
        MobileAds.initialize(mActivity, mAppId);
    }

    public void loadBannerAd(){
        // Needs the activity's layout to be set already, since the view is used without a null
        // check.
        mAdView = mActivity.findViewById(R.id.reklama);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
