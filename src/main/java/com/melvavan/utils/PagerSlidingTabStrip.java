package com.melvavan.utils;

import android.content.Context;
import android.util.AttributeSet;

// The tab strip over a ViewPager, as the pagerslidingtabstrip library draws it.
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
