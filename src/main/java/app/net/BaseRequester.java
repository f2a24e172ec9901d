/*
 * Posts a request object as a JSON body to the request's own URL and parses the reply into the
 * given Response subtype. Any status other than 200, and any exception, yields null.
 */
package app.net;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求器基类
 * <p>
 * 把请求以JSON形式POST到请求地址，并把JSON应答解析为指定类型
 * </p>
 */
public class BaseRequester {
	private static final String TAG = BaseRequester.class.getName();
	private static final int TIMEOUT = 25000;
	private final Gson gson = new Gson();

	/**
	 * 同步执行请求
	 * 
	 * @param request
	 *            待发送的请求
	 * @param type
	 *            应答类型
	 * @return 解析后的应答，没有得到应答时返回null
	 */
	protected <T extends Response> T execute(Request request, Class<T> type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// Request's url is transient, so Gson writes only the subclass fields into the body.
			out.write(gson.toJson(request).getBytes("UTF-8"));
			out.close();
			// A non-200 status returns without reading the body. The finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// The whole body is gathered in 4 KB reads before decoding, so UTF-8 characters split
			// across reads stay intact.
			while ((count = in.read(buffer)) != -1)
				body.write(buffer, 0, count);
			in.close();
			return gson.fromJson(body.toString("UTF-8"), type);
		} catch (Exception e) {
			NetLog.error(TAG, "execute failed: " + request.getUrl(), e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
