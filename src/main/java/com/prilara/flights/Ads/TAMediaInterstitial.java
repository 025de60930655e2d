/*
 * Connects a mediation custom-event interstitial to the TWM SDK. requestInterstitialAd creates a
 * TWMInterstitialAd and passes each of its five listener callbacks on to the mediation listener.
 * It then loads the ad, with targeting copied from the mediation request. showInterstitial
 * displays that ad, so it only does anything after a request has been made.
 */
package com.prilara.flights.Ads;

import android.app.Activity;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.taiwanmobile.pt.adp.view.TWMAd;
import com.taiwanmobile.pt.adp.view.TWMAdRequest;
import com.taiwanmobile.pt.adp.view.TWMAdViewListener;
import com.taiwanmobile.pt.adp.view.TWMInterstitialAd;

//Custom Event Interstitial to display TA Media Ad
//Implemented CustomEventInterstitial class
public class TAMediaInterstitial implements CustomEventInterstitial  {

	private TWMInterstitialAd interstitialAd = null;

	@Override
	public void destroy() {
	}

	//Create the ad request to TA Media SDK
	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener customListener, Activity host, String label, String serverParameter, MediationAdRequest request, Object customEventExtra) {
		// serverParameter is passed straight to the TWM ad as its second constructor argument.
		// Each request replaces the field, so showInterstitial always shows the most recently
		// requested ad.
		interstitialAd = new TWMInterstitialAd(host, serverParameter);
		interstitialAd.setAdListener(new TWMAdViewListener() {

			@Override
			public void onReceiveAd(TWMAd view) {
				customListener.onReceivedAd();
			}

			@Override
			public void onFailedToReceiveAd(TWMAd view, TWMAdRequest.ErrorCode errorCode) {
				// The TWM error code is dropped here, so the mediation listener only learns that
				// the load failed, not why.
				customListener.onFailedToReceiveAd();
			}

			@Override
			public void onPresentScreen(TWMAd view) {
				customListener.onPresentScreen();
			}

			@Override
			public void onDismissScreen(TWMAd view) {
				customListener.onDismissScreen();
			}

			@Override
			public void onLeaveApplication(TWMAd view) {
				customListener.onLeaveApplication();
			}
		});
		// The listener is attached before loadAd, so callbacks fired during the load are not
		// missed.
		interstitialAd.loadAd(convertAdRequest(request));
	}

	//Convert MediationRequest to TWMAdRequest object
	private TWMAdRequest convertAdRequest(MediationAdRequest request) {
		TWMAdRequest adRequest = new TWMAdRequest();
		// Each targeting field is copied only when the mediation request has it, so absent values
		// stay at whatever TWMAdRequest defaults to.
		if (request.getBirthday() != null) {
			adRequest.setBirthday(request.getBirthday());
		}
		if (request.getAgeInYears() != null) {
			adRequest.setAge(request.getAgeInYears());
		}
		if (request.getGender() != null) {
			if (request.getGender().equals(AdRequest.Gender.FEMALE)) {
				adRequest.setGender(TWMAdRequest.Gender.FEMALE);
			} else if (request.getGender().equals(AdRequest.Gender.MALE)) {
				adRequest.setGender(TWMAdRequest.Gender.MALE);
			} else {
				adRequest.setGender(TWMAdRequest.Gender.UNKNOWN);
			}
		}
		return adRequest;
	}

	@Override
	public void showInterstitial() {
		// Without a prior requestInterstitialAd the field is still null, and the call is ignored.
		if (interstitialAd != null) {
			interstitialAd.show();
		}
	}
}
