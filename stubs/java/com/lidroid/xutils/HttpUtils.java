/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: sends RequestParams as a multipart request. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * Sends params as multipart/form-data to url on a background thread; callBack
	 * hears onStart, onLoading, then onSuccess with the body or onFailure, on the main thread.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> callBack.onStart());
		new Thread(() -> {
			try {
				String boundary = "----xutils" + System.nanoTime();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				params.writeMultipart(body, boundary);
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method.name());
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.size());
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				body.writeTo(conn.getOutputStream());
				final long total = body.size();
				main.post(() -> callBack.onLoading(total, total, true));
				final int code = conn.getResponseCode();
				final String status = code + " " + conn.getResponseMessage();
				InputStream in = code < 300 ? conn.getInputStream() : conn.getErrorStream();
				final String result = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
				conn.disconnect();
				if (code < 300) {
					main.post(() -> callBack.onSuccess(new ResponseInfo<String>(result)));
				} else {
					main.post(() -> callBack.onFailure(new HttpException(status), status));
				}
			} catch (final Exception e) {
				main.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
			}
		}).start();
	}
}
