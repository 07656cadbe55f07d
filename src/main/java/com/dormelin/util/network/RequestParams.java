package com.dormelin.util.network;

import java.util.HashMap;

/**
 * The form fields of one request, name to value. HttpUtils hands it to the form builder as it is.
 */
public class RequestParams extends HashMap<String, String> {
}
