package com.sydedex.office.net;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 文件上传(multipart/form-data)
 */
public class BaseHttpPost {

	/**
	 * 连接超时(毫秒)
	 */
	public static final int CONNECTION_TIMEOUT = 20 * 1000;

	/**
	 * 读取超时(毫秒)，上传较慢，给长一些
	 */
	public static final int SO_TIMEOUT = 60 * 1000;

	private BaseHttpPost() {
	}

	/**
	 * 上传文件，textMap为文本参数，filePaths中每个文件一个"file"部分，返回应答内容(UTF-8)
	 */
	public static String uploadFile(String url, Map<String, String> textMap, List<String> filePaths)
			throws ClientProtocolException, IOException {
		Charset utf8 = Charset.forName("UTF-8");
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(utf8);
		ContentType textType = ContentType.create("text/plain", utf8);
		for (Map.Entry<String, String> entry : textMap.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), textType);
		}
		for (String path : filePaths) {
			File file = new File(path);
			builder.addBinaryBody("file", file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		try {
			HttpResponse response = httpClient.execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
