/*
 * Runs an activity that loads a banner and, on every resume, tries an AdMob interstitial, with a
 * Tapsell interstitial as the fallback. onCreate must set the layout before initAds, which finds
 * the banner view and creates the interstitial that showAd later needs. The AdMob listener drives
 * two shared fields: fallbackEnabled, which allows a stored Tapsell ad to be shown, and showCount,
 * which caps Tapsell showings. requestTapsellAd stores a Tapsell ad when one arrives, and
 * showTapsellAd either shows it, requests another, or clears the fallback flag.
 */
package com.code;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.doubleeaglesoft.kordishsongstext.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

public class Tools_Admob_Tapsell_Code extends AppCompatActivity {
	private InterstitialAd interstitialAd;
	private TapsellAd tapsellAd = null;
	/**
	 * Starts at 1 and Tapsell only shows below 3. Example: an AdMob impression makes it 2, a
	 * Tapsell close makes it 3, and from then on showTapsellAd only clears the fallback flag. An
	 * AdMob click sets it to 4.
	 */
	private int showCount = 1;

	/**
	 * Set when AdMob fails to load or sends the user out of the app. Cleared on load, impression,
	 * click, or when the Tapsell limit is reached.
	 */
	boolean fallbackEnabled = false;
	private AdView bannerAd;
	private FirebaseAnalytics analytics;


	private void requestTapsellAd(String id) {
		Tapsell.requestAd(this, id, new TapsellAdRequestOptions(), new TapsellAdRequestListener() {
			@Override
			public void onAdAvailable(TapsellAd tapsellAd_) {
				Log.d("InterstitialActivity", "on ad AdAvailable");
				// An ad that arrives after the activity is destroyed is dropped rather than
				// stored.
				if (isDestroyed()) return;
				tapsellAd = tapsellAd_;
			}

			@Override
			public void onError(String error) {
				if (isDestroyed())  requestTapsellAd("YOUR_TAPSELL_ZONE_ID");
				else
				Log.d("InterstitialActivity", "on ad Error" + error);
			}

			@Override
			public void onExpiring(TapsellAd ad) {
				if (isDestroyed())  requestTapsellAd("YOUR_TAPSELL_ZONE_ID");
				else
				Log.d("InterstitialActivity", "on ad Expiring");
			}

			@Override
			public void onNoAdAvailable() {
				if (isDestroyed()) return;
				Log.d("InterstitialActivity", "on ad NoAdAvailable");
			}

			@Override
			public void onNoNetwork() {
				if (isDestroyed()) return;
				Log.d("InterstitialActivity", "on ad NoNetwork");
			}
		});
	}

	private void loadAdmobInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	private void showTapsellAd() {
		if (showCount < 3 ) {
			// With no stored ad, this call only starts a request, so a later showAd can use the
			// result.
			if (tapsellAd == null) {
				Log.e("InterstitialActivity", "ad is not available");
				requestTapsellAd("YOUR_TAPSELL_ZONE_ID");
				return;
			}
			// A stored ad is shown only while AdMob has handed over to the fallback.
			if (fallbackEnabled)
				tapsellAd.show(this, new TapsellShowOptions(), new TapsellAdShowListener() {
					@Override
					public void onClosed(TapsellAd ad) {
						Log.d("InterstitialActivity", "on ad closed");
						// Counting each close and then requesting again keeps a fresh ad ready for
						// the next fallback, up to the cap of 3.
						showCount++;
						requestTapsellAd("YOUR_TAPSELL_ZONE_ID");
					}

					@Override
					public void onOpened(TapsellAd ad) {
						Log.d("InterstitialActivity", "on ad opened");
					}
				});
		}
		else fallbackEnabled = false;
	}


	/**
	 * Must run after setContentView, because it looks up the adView in the current layout.
	 */
	public void initAds() {
		bannerAd = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId( getString(R.string.searchactivity_baner) );
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
				try{
					// Moves past the Tapsell cap of 3, so the fallback stays off for the rest of
					// this activity instance.
					showCount = 4;
					fallbackEnabled=false;
				}catch (Exception ignored){}
			}

            @Override
            public void onAdClosed() {
                loadAdmobInterstitial();//να ξαναφορτωσει άλλη διαφημιση
            }

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.w("mInterstitialAd", "onAdFailedToLoad:" + errorCode);
				// A failed load lets the next showAd call use a stored Tapsell ad.
				fallbackEnabled = true;
			}

            @Override
            public void onAdImpression() {
            	// An impression counts toward the same cap that Tapsell closes do.
            	fallbackEnabled = false;
				showCount++;
			}

            @Override
            public void onAdLeftApplication() {
            	fallbackEnabled = true;
			}

			@Override
			public void onAdLoaded() {
				fallbackEnabled = false;
			}
		});
	}


	/**
	 * Called from onResume, so each return to this activity resumes the banner and makes one
	 * interstitial attempt.
	 */
	public void showAd() {
		if (bannerAd != null) bannerAd.resume();

		//εμφάνισε διαφήμιση του admob αν υπάρχει αλλιώς δοκίμασε το tapsell
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			// Starts a fresh AdMob load and tries Tapsell in the same call. A load failure
			// reported later sets fallbackEnabled for the next attempt.
			loadAdmobInterstitial();
			showTapsellAd();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// analytics stays null if getInstance throws; the separate try below keeps that from
		// stopping onCreate before initAds.
		try{analytics = FirebaseAnalytics.getInstance(this);}catch (Exception ignored){}
		try{
		analytics.setCurrentScreen(this, Tools_Admob_Tapsell_Code.class.getSimpleName() , null /* class override */);
		}catch (Exception ignored){}
		initAds();
	}

	@Override
	public void onDestroy() {
		// Releases the banner before the activity is torn down.
		if (bannerAd != null) bannerAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pairs with the resume in showAd so the banner pauses while the activity is hidden.
		if (bannerAd != null) bannerAd.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showAd();
	}

}
