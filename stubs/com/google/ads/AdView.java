// Stand-in for the ad service's AdView: a plain view that keeps its request; nothing is fetched or shown.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest mAdRequest;

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}
}
