package com.melvavan.utils;

import android.view.View;

// Turns a card over: the first view turns edge-on and is hidden, then the second view turns in
// from the other edge in its place.
public class FlipAnimation {

	public static void flip(final View fromView, final View toView, final int durationMs)
	{
		fromView.animate().rotationY(90).setDuration(durationMs / 2).withEndAction(new Runnable() {
			@Override
			public void run() {
				fromView.setVisibility(View.GONE);
				fromView.setRotationY(0);
				toView.setRotationY(-90);
				toView.setVisibility(View.VISIBLE);
				toView.animate().rotationY(0).setDuration(durationMs / 2);
			}
		});
	}
}
