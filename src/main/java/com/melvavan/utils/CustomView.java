package com.melvavan.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.R;

public class CustomView {

	// Collapses every board/class row of a course: buttons hidden, the down arrow shown and the
	// row back to its unselected look.
	public static void hideChildView(LinearLayout parent, Context context)
	{
		for (int i = 0; i < parent.getChildCount(); i++)
		{
			View row = parent.getChildAt(i);
			row.findViewById(R.id.linButtons).setVisibility(View.GONE);
			row.findViewById(R.id.img_downArrow).setVisibility(View.VISIBLE);
			row.findViewById(R.id.linBoardClassName).setBackgroundResource(R.drawable.btn_border_shape_default);
			((TextView) row.findViewById(R.id.txtBoardClassName)).setTextColor(context.getResources().getColor(R.color.black));
		}
	}
}
