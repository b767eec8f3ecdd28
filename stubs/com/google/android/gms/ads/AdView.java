// Stand-in for Google Mobile Ads (see README.md): no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain strip where the ad would be: it takes the request and stays loading. */
public class AdView extends View {
	private AdRequest mAdRequest;

	public AdView(final Context pContext, final AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public void loadAd(final AdRequest pAdRequest) {
		this.mAdRequest = pAdRequest;
	}

	public boolean isLoading() {
		// Stays true after loadAd, since no load completes in this stub.
		return this.mAdRequest != null;
	}
}
