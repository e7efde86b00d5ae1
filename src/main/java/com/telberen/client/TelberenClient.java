/*
 * Sends TelberenRequest objects to a configured host and returns their typed responses. It handles
 * a 412 reply by signing a second request with the first reply's body. It then calls parse on 200
 * and parseApiCode otherwise. request(Object, int) adds a reflective layer: it maps a nested
 * RequestData object to its enclosing request class and returns the response's data field. Errors
 * from that method go into per-thread code and description fields. The host and credentials are
 * plain fields shared by every caller of an instance. Actual sending goes through
 * requestOnceHttps, with the scheme chosen by TelberenClientEnvironment.isUseHttps.
 */
package com.telberen.client;

import com.telberen.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 端侧客户端
 * 
 *
 */
public class TelberenClient {
	private BaseLogger logger;
	/**
	 * The default host, used whenever a call's host argument is empty.
	 */
	private String host = "";
	private String username = "";
	/**
	 * Holds a lowercase MD5 hex after setAuth, the caller's value after setAuthWithMd5, or the raw
	 * value after setDomainAuth. It is passed to sign unchanged.
	 */
	private String password = "";
	/**
	 * These are ThreadLocal so that each thread reads its own last error from request(Object,
	 * int). The typed request method never sets them.
	 */
	private ThreadLocal<Integer> errorCode = new ThreadLocal<Integer>();
	private ThreadLocal<String> errorDesc = new ThreadLocal<String>();
	
	/**
	 * The holder class creates the shared instance on the first getInstance call, and JVM class
	 * initialisation runs that only once. The public constructor still allows separate instances.
	 */
	private static class Instance {
		static TelberenClient instance = new TelberenClient();
	}
	
	/**
	 * 获取引擎实例
	 * 
	 * @return 引擎实例
	 */
	public static TelberenClient getInstance() {
		return Instance.instance;
	}
	
	public TelberenClient() {
		logger = TelberenClientEnvironment.getLogger();
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setAuth(String username, String password) {
		this.username = username;
		// The password is stored as a lowercase hex MD5, so the plain text is not kept.
		this.password = Utils.md5hex(password).toLowerCase();
	}
	
	public void setAuthWithMd5(String username, String md5Password) {
		this.username = username;
		this.password = md5Password;
	}
	
	public void setDomainAuth(String domainname, String username, String password) {
		// The domain and user are joined with "/". The password is stored as given, without
		// hashing.
		this.username = domainname + "/" + username;
		this.password = password;
	}
	
	public int getErrorCode() {
		// 本线程未设置过错误码时为0
		Integer code = errorCode.get();
		return code == null ? 0 : code;
	}
	
	public String getErrorDesc() {
		// Returns null if this thread has never recorded an error.
		return errorDesc.get();
	}
	
	/**
	 * objReq must be a nested class named RequestData. The enclosing class needs a public
	 * no-argument constructor and a public data field that accepts objReq, and its response class
	 * needs a public data field.
	 */
	public <I> I request(Object objReq, int timeout) throws IOException {
		String interfaceClass = objReq.getClass().getName();
		if (!interfaceClass.endsWith("$RequestData")) {
			errorCode.set(-1);
			errorDesc.set("wrong input object");
			return null;
		}
		// 去掉 "$RequestData" 后缀得到请求类名
		interfaceClass = interfaceClass.substring(0, interfaceClass.length() - 12);
		try {
			TelberenRequest reqinst = (TelberenRequest)Class.forName(interfaceClass).newInstance();
			reqinst.getClass().getField("data").set(reqinst, objReq);
			
			TelberenResponse resinst = (TelberenResponse)request(null, reqinst, timeout);
			// If the response is null (the build failed), nothing is recorded, so the thread keeps
			// its previous error.
			if (resinst != null) {
				if (resinst.getCode() == 200) {
					// 1000 comes from ExpressApiResponse's mapping of 200, and 0 is also accepted
					// as success.
					if (resinst.getApiRetCode() == 1000 || resinst.getApiRetCode() == 0) {
						Class<?> rescl = resinst.getClass();
						Field field = rescl.getField("data");
						return (I)field.get(resinst);
					} else {
						errorCode.set(resinst.getApiRetCode());
						errorDesc.set(resinst.getApiRetDesc());
					}
				} else {
					errorCode.set(resinst.getCode());
					errorDesc.set(resinst.getDesc());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCode.set(-1);
			errorDesc.set(e.toString());
		}
		return null;
	}
	
	/**
	 * Sends once, then on 412 with an authenticate value resends via requestForToken using the
	 * first response body. A 412 without an authenticate value is kept and goes to parseApiCode.
	 */
	public <T extends TelberenResponse> T request(String host, TelberenRequest request, int timeoutMillis) throws IOException {
		TelberenResponse response = requestOnce(host, request, timeoutMillis, null);
		if (response == null) {
			logger.w("aaaaaaaaaaaaaaaaaaaa" + request.getUri());
		}
		if (response != null) {
			if (response.getCode() == 412) { // 鉴权: 携带首次鉴权响应重新请求
				if (response.getAuthenticate() != null) {
					logger.w("Response 412, request again with date[" + response.getAuthenticate() + "]");
					response = requestForToken(host, request, timeoutMillis, response.getBody());
				}
			} else if (response.getCode() == 401) {
				response.getBody();
			}
			logger.i("Response: " + response.getCode() + " " + response.getDesc());
			
			// Only HTTP 200 is parsed as data. Every other status, including 201, goes to
			// parseApiCode.
			if (response.getCode() == 200) {
				response.parse();
			} else {
				response.parseApiCode();
			}
		}
		
		// A null response from a failed build is returned as null.
		@SuppressWarnings("unchecked")
		T t = (T)response;
		return t;
	}
	
	/**
	 * build() runs again on the same request. The second request is always a POST whose JSON
	 * entity is the output of sign, not the request's own body.
	 */
	private TelberenResponse requestForToken(String host, TelberenRequest telberenRequest, int timeoutMillis, String responseBodyText) throws ClientProtocolException, IOException {
		TelberenResponse response = null;
		if (!telberenRequest.build()) {
			logger.e("request build fail.");
			return null;
		}
		logger.i("Request : " + telberenRequest.getUri());
		
		// A non-empty host argument overrides the default host for this call only.
		String url = (TelberenClientEnvironment.isUseHttps() ? "https://" : "http://")
				+ (Utils.textEmpty(host) ? this.host : host) + telberenRequest.getUri();
		HttpPost httpRequest = new HttpPost(url);
		String signBody = telberenRequest.sign(httpRequest, username, password, responseBodyText);
		try {
			StringEntity reqEntity = new StringEntity(signBody, "utf-8");
			httpRequest.setEntity(reqEntity);
			httpRequest.setHeader("Content-Type", "application/json;charset=UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A zero or negative timeout leaves the client's default timeouts in place.
		if (timeoutMillis > 0) {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
			httpRequest.setParams(httpParams);
		}
		logger.d("full request: " + httpRequest.toString());
		
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			StatusLine status = httpResponse.getStatusLine();
			String text = null;
			// The body is read only on 200. For other statuses the body stays null, and the caller
			// sees just the status code and reason.
			if (status.getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					text = EntityUtils.toString(entity, "UTF-8");
				}
			}
			logger.d("full response: " + httpResponse.toString());
			
			response = telberenRequest.createResponse();
			response.setCode(status.getStatusCode());
			response.setDesc(status.getReasonPhrase());
			response.setBody(text);
		} catch (ParseException e) {
			e.printStackTrace();
			logger.e("request execute fail.");
		}
		return response;
	}

	/**
	 * Both branches reach requestOnceHttps, with the TLS flag taken from the environment.
	 */
	private TelberenResponse requestOnce(String host, TelberenRequest telberenRequest, int timeoutMillis, String responseBodyText) throws IOException {
		
		if (TelberenClientEnvironment.isUseHttps()) {
			return requestOnceHttps(true, host, telberenRequest, timeoutMillis, responseBodyText);
		} else {
			return requestOnceHttps(false, host, telberenRequest, timeoutMillis, responseBodyText);
		}
	}
	
	/**
	 * Sends through the Apache client, always over plain http. The body is read for every status,
	 * and is empty when there is no entity.
	 */
	private TelberenResponse requestOnceHttp(String host, TelberenRequest telberenRequest, int timeoutMillis, String responseBodyText) throws IOException {
		TelberenResponse response = null;
		if (!telberenRequest.build()) {
			logger.e("request build fail.");
			return null;
		}
		logger.i("Request : " + telberenRequest.getUri());
		
		String url = "http://" + (Utils.textEmpty(host) ? this.host : host) + telberenRequest.getUri();
		HttpRequestBase httpRequest;
		// GET shares the default branch, so any method other than POST, PUT or DELETE is sent as a
		// GET without a body.
		switch (telberenRequest.getMethod()) {
		case GET:
		default:
			httpRequest = new HttpGet(url);
			break;
		case POST: {
			HttpPost httpPost = new HttpPost(url);
			httpRequest = httpPost;
			try {
				httpPost.setEntity(new StringEntity(telberenRequest.getBody(), "utf-8"));
				httpPost.setHeader("Content-Type", telberenRequest.getContentType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case PUT: {
			HttpPut httpPut = new HttpPut(url);
			httpRequest = httpPut;
			try {
				httpPut.setEntity(new StringEntity(telberenRequest.getBody(), "utf-8"));
				httpPut.setHeader("Content-Type", telberenRequest.getContentType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// DELETE is sent without a body here. requestOnceHttps writes one for DELETE.
		case DELETE:
			httpRequest = new HttpDelete(url);
			break;
		}
		if (telberenRequest instanceof DeviceApiRequest) {
			httpRequest.setHeader("Authorization", TelberenClientEnvironment.getPaasAuthor());
		}
		
		if (timeoutMillis > 0) {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
			httpRequest.setParams(httpParams);
		}
		
		// The token header is added only when the environment token is non-empty.
		if (!Utils.textEmpty(TelberenClientEnvironment.getToken())) {
			httpRequest.setHeader("X-Subject-Token", TelberenClientEnvironment.getToken());
		}
		logger.d("full request: " + httpRequest.toString());
		
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			StatusLine status = httpResponse.getStatusLine();
			HttpEntity entity = httpResponse.getEntity();
			String text = entity != null ? EntityUtils.toString(entity, "UTF-8") : "";
			logger.d("full response: " + httpResponse.toString());
			
			response = telberenRequest.createResponse();
			response.setCode(status.getStatusCode());
			response.setDesc(status.getReasonPhrase());
			response.setBody(text);
			logger.d("aaaa");
		} catch (ParseException e) {
			e.printStackTrace();
			logger.e("request execute fail.");
		}
		return response;
	}
	
	// bSupportTls是是否支持安全传输
	private TelberenResponse requestOnceHttps(boolean bSupportTls, String host, TelberenRequest telberenRequest, int timeoutMillis, String responseBodyText) throws IOException {
		TelberenResponse response = null;
		if (!telberenRequest.build()) {
			logger.e("request build fail.");
			return null;
		}
		logger.i("Request : " + telberenRequest.getUri());
		
		// Reassigning the parameter makes an empty host fall back to the default host.
		if (Utils.textEmpty(host)) host = this.host;
		String url = null;
		if (bSupportTls) {
			url = "https://" + host + telberenRequest.getUri();
		} else {
			url = "http://" + host + telberenRequest.getUri();
		}
		URL reqUrl = new URL(url);
		
		HttpURLConnection conn = (HttpURLConnection)reqUrl.openConnection();
		// The timeout is passed through directly. HttpURLConnection treats 0 as no timeout and
		// throws IllegalArgumentException for a negative value.
		conn.setConnectTimeout(timeoutMillis);
		conn.setReadTimeout(timeoutMillis);
		if (!Utils.textEmpty(TelberenClientEnvironment.getToken())) {
			conn.setRequestProperty("X-Subject-Token", TelberenClientEnvironment.getToken());
		}
		if (telberenRequest instanceof DeviceApiRequest) {
			conn.setRequestProperty("Authorization", TelberenClientEnvironment.getPaasAuthor());
		}
		
		PrintWriter out = null;
		BufferedReader in = null;
		try {
			// POST deliberately falls through into the PUT case. The PUT check changes the method
			// only for PUT, and both cases then send the content type and body. Unknown methods
			// are sent as GET.
			switch (telberenRequest.getMethod()) {
			case GET:
			default:
				conn.setRequestMethod("GET");
				break;
			case POST:
				conn.setRequestMethod("POST");
			case PUT:
				if (telberenRequest.getMethod() == TelberenRequest.Method.PUT) {
					conn.setRequestMethod("PUT");
				}
				conn.setRequestProperty("Content-Type", telberenRequest.getContentType());
				conn.setDoOutput(true);
				// PrintWriter encodes the body in the platform default charset, while the response
				// is decoded as UTF-8.
				out = new PrintWriter(conn.getOutputStream());
				out.print(telberenRequest.getBody());
				out.flush();
				break;
			case DELETE:
				conn.setRequestMethod("DELETE");
				conn.setRequestProperty("Content-Type", telberenRequest.getContentType());
				conn.setDoOutput(true);
				
				out = new PrintWriter(conn.getOutputStream());
				out.print(telberenRequest.getBody());
				out.flush();
				break;
			}
			// The connection is already open when a body was written, and in that case connect()
			// has no effect.
			conn.connect();
			
			// Reading the error stream for a 412 is what gives request() the body it needs to
			// build the signed second request.
			if (conn.getResponseCode() != 200) {
				// 无响应体时错误流为null, 响应只带状态码
				in = conn.getErrorStream() == null ? null : new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
			} else {
				in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			}
			response = telberenRequest.createResponse();
			response.setCode(conn.getResponseCode());
			response.setDesc(conn.getResponseMessage());
			String text = "";
			String line = "";
			// readLine drops line terminators, so "a\nb" becomes "ab".
			while (in != null && (line = in.readLine()) != null) {
				text += line;
			}
			response.setBody(text);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return response;
	}

}
