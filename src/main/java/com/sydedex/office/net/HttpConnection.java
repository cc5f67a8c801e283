package com.sydedex.office.net;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求：GET、表单POST和字符串POST，结果放到HttpData中
 */
public class HttpConnection {

	/**
	 * 连接超时(毫秒)
	 */
	public static final int CONNECTION_TIMEOUT = 20 * 1000;

	/**
	 * 读取超时(毫秒)
	 */
	public static final int SO_TIMEOUT = 30 * 1000;

	private HttpConnection() {
	}

	/**
	 * GET请求，参数已经拼在URL里
	 */
	public static HttpData getRequest(HttpGet get) throws ClientProtocolException, IOException {
		return execute(get);
	}

	/**
	 * POST表单(application/x-www-form-urlencoded，UTF-8)
	 */
	public static HttpData postData(String url, List<NameValuePair> params)
			throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	/**
	 * POST字符串请求体(UTF-8)
	 */
	public static HttpData postRequest(HttpPost post, String body)
			throws ClientProtocolException, IOException {
		post.setEntity(new StringEntity(body, "UTF-8"));
		return execute(post);
	}

	/**
	 * 执行请求，返回状态码和应答内容
	 */
	private static HttpData execute(HttpUriRequest request) throws ClientProtocolException, IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		try {
			HttpResponse response = httpClient.execute(request);
			HttpData data = new HttpData();
			data.setStatusCode(String.valueOf(response.getStatusLine().getStatusCode()));
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				data.setByteArray(EntityUtils.toByteArray(entity));
			}
			return data;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
