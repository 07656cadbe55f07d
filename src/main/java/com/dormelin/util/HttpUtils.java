/*
 * Static wrappers over the OkHttpUtils form-post builder, plus a file download, request cancelling
 * and network checks. Each post method builds the parameters, optionally tags the request with a
 * Context for a later cancelTag, and hands the reply to the caller's callback; postWithToken adds
 * a token parameter, and request adapts that call to an xUtils callback. A static block sets an
 * 8-second connect timeout on the shared client when the class first loads, so it applies to every
 * request sent through these methods.
 */
package com.dormelin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.Request;
import com.dormelin.util.network.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

public final class HttpUtils {
	public static void postWithTag(Context context, String url, RequestParams requestParams, Callback callback) throws Exception {
		// An empty parameter set gets one filler pair before posting; the same guard appears in
		// the other plain post methods but not in the token or file ones.
		if(requestParams.size() == 0) {
			requestParams.put("data111", "data111");
		}
		// Tagged with the context so cancelRequests(context) can drop it later.
		OkHttpUtils.post().tag(context).url(url).params(requestParams).build().execute(callback);
	}
	
	public static void postForm(String url, RequestParams requestParams, Callback callback) throws Exception {
		if(requestParams.size() == 0) {
			requestParams.put("data111", "data111");
		}
		OkHttpUtils.post().url(url).params(requestParams).build().execute(callback);
	}

	public static void postWithToken(String url, RequestParams requestParams, Callback callback) throws Exception {
		// Joins the stored token and the device id with "@" before encoding: token "abc" and id
		// "d1" give "abc@d1".
		String hash = TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId());
		requestParams.put("token", hash);
		OkHttpUtils.post().url(url).params(requestParams).build().execute(callback);
	}
	
	public static void postFile(String url, RequestParams requestParams, String name, File file, Callback callback) throws Exception {
		OkHttpUtils.post().url(url).addFile(name, file.getName(), file).params(requestParams).build().execute(callback);
	}
	
	public static void postFiles(String url, RequestParams requestParams, String[] names, File[] files, Callback callback) throws Exception {
		PostFormBuilder builder = OkHttpUtils.post().url(url);
		// Files are paired with names by index; the loop runs over names, so files must have at
		// least as many entries.
		for(int i=0; i<names.length; i++) {
			builder.addFile(names[i], files[i].getName(), files[i]);
		}
		builder.params(requestParams).build().execute(callback);
	}
	
	public static void postWithContext(Context context, String url, RequestParams requestParams, Callback callback) throws Exception {
		if(requestParams.size() == 0) {
			requestParams.put("data111", "data111");
		}
		OkHttpUtils.post().tag(context).url(url).params(requestParams).build().execute(callback);
	}
	
	public static void postDefault(String url, RequestParams requestParams, Callback callback) throws Exception {
		if(requestParams.size() == 0) {
			requestParams.put("data111", "data111");
		}
		OkHttpUtils.post().url(url).params(requestParams).build().execute(callback);
	}
	
	/**
	 * The user's form post (postWithToken: the game's requests are the user's), for a caller that
	 * takes the reply through an xUtils callback: the body goes to onSuccess, a failure to onError,
	 * and onFinished follows either.
	 */
	public static void request(String url, RequestParams requestParams, final org.xutils.common.Callback.CommonCallback<String> callback) throws Exception {
		postWithToken(url, requestParams, new StringCallback() {
			@Override
			public void onResponse(String response) {
				callback.onSuccess(response);
				callback.onFinished();
			}

			@Override
			public void onError(Request request, Exception e) {
				callback.onError(e, false);
				callback.onFinished();
			}
		});
	}

	public static String downloadFile(String urlStr,String getSDPath) throws Exception {
		URL url = new URL(urlStr);
        URLConnection conn = url.openConnection();
        conn.connect();
        // The nested finally blocks close the output file and then the input stream, even when
        // copying throws.
        InputStream is = conn.getInputStream();
        try {
        
        StringBuilder fileName = new StringBuilder();
        fileName.append("").append(System.currentTimeMillis()).append(".bin");
        
        // Writes to the given path itself, replacing any existing file there, and that same path
        // is the return value.
        FileOutputStream output = new FileOutputStream(getSDPath);
        try {

        byte[] buffer = new byte[1024];
        int n = 0;
        // Copies in 1024-byte chunks until read reports no more data.
        while((n = is.read(buffer)) > 0) {
        	output.write(buffer, 0, n);
        }
        
        output.flush();
        } finally {
        output.close();
        }
        } finally {
        is.close(); 
        }

		return getSDPath;
	}

	public static void cancelRequests(Context context) {
		// Only requests built with a tag, from postWithTag or postWithContext, can be cancelled
		// this way.
		OkHttpUtils.getInstance().cancelTag(context);
	}

    public static boolean isVpnUsed2() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if(niList != null) {
                for(NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are skipped. A name of tun0 or
                    // ppp0 counts as a VPN, and any exception while listing yields false.
                    if(!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    new StringBuilder().append("isVpnUsed() NetworkInterface Name: ").append(intf.getName()).toString();
                    if("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())){
                        return true; // The VPN is up
                    }
                }
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network, reports false.
        if(context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null)
                return info.isAvailable();
        }
        return false;
    }

	static {
		// Runs once per process, on first use of HttpUtils.
		OkHttpUtils.getInstance().getOkHttpClient().setConnectTimeout(8000L, TimeUnit.MILLISECONDS);
	}
}
