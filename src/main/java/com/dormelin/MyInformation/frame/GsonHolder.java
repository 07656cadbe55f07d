/*
 * Holds the one Gson instance shared by the socket packing and parsing code.
 */
package com.dormelin.MyInformation.frame;

import com.google.gson.Gson;

final class GsonHolder
{
	public static final Gson gson = new Gson();
}
