package com.melvavan.utils;

import java.util.regex.Pattern;

public class EmailValidator {

	private static final Pattern EMAIL = Pattern.compile(
			"^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public boolean validate(String email)
	{
		// A null address returns false without running the pattern.
		return email != null && EMAIL.matcher(email).matches();
	}
}
