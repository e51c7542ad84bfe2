package com.melvavan.utils;

import android.content.Context;
import android.util.AttributeSet;

// Subject tabs over a ViewPager; its page-change listener is told of the pager's events.
public class TabPageIndicator extends com.astuetz.PagerSlidingTabStrip {

	public TabPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
