package com.melvavan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melvavan.R;

public class Utils {

	Context context;

	public Utils(Context context)
	{
		this.context = context;
	}

	// Joins the course and board/class names into one HTML title, the course in bold.
	public String createTitleString(String[] parts)
	{
		StringBuilder title = new StringBuilder();
		for (String part : parts)
		{
			if (part == null || part.trim().length() == 0)
				continue;
			if (title.length() == 0)
				title.append("<b>").append(TextUtils.htmlEncode(part)).append("</b>");
			else
				title.append(TextUtils.htmlEncode(context.getString(R.string.str_TitleSeparator))).append(TextUtils.htmlEncode(part));
		}
		return title.toString();
	}
}
