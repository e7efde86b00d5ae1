/*
 * Builds XML requests, with the method given either directly or as a "GET " or "POST " prefix on
 * the URI string, and signs them in the same way as the JSON request types. A GET stores a null
 * body, and a POST stores the caller's body. The logger is taken from TelberenClientEnvironment
 * once, at construction. The build methods return false and log an error on bad input, without
 * touching the request state.
 */
package com.telberen.client;

import com.google.gson.Gson;
import com.telberen.signature.AuthenticateSecRequest;
import com.telberen.signature.AuthenticatefirstResponse;
import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.methods.HttpRequestBase;

public abstract class DmsApiRequest extends TelberenRequest {
	private BaseLogger logger;

	public DmsApiRequest() {
		// A logger set in the environment after this object is constructed is not picked up.
		logger = TelberenClientEnvironment.getLogger();
	}

	/**
	 * A null URI is rejected before any setter runs, so the previous request state is kept.
	 */
	private boolean buildDmsApi(Method method, String uri, String body) {
		if (uri == null) {
			logger.e("DmsApiRequest build uri null");
			return false;
		}
		
		setMethod(method);
		setUri(uri);
		setBody(body);
		
		setContentType("application/xml");
		
		return true;
	}
	
	/**
	 * 构建DMS API请求
	 * 
	 * @param methodAndUri 以 "GET " 或 "POST " 开头的URI
	 */
	public boolean buildDmsApi(String methodAndUri, String body) {
		// The prefix match is case-sensitive and needs exactly one space. For example, "POST
		// /dms/x" gives the URI "/dms/x" (substring(5)), while "get /x" or "GET/x" is rejected. A
		// null argument throws NullPointerException.
		if (methodAndUri.startsWith("GET ")) {
			return buildDmsApiGet(methodAndUri.substring(4));
		} else if (methodAndUri.startsWith("POST ")) {
			return buildDmsApiPost(methodAndUri.substring(5), body);
		} else {
			logger.e("DmsApiRequest build methodAndUri malformat");
			return false;
		}
	}
	
	public boolean buildDmsApiGet(String uri) {
		// A GET carries no body, so getBody() returns null when sign computes the content MD5.
		return buildDmsApi(Method.GET, uri, null);
	}
	
	public boolean buildDmsApiPost(String uri, String body) {
		return buildDmsApi(Method.POST, uri, body);
	}

	@Override
	public String sign(HttpRequestBase httpRequest, String username, String password, String authResponseJson) {
		HttpHsSignature sign = new HttpHsSignature();
		sign.setMethod(httpRequest.getMethod());
		sign.setUriPath(httpRequest.getURI().getRawPath());
		sign.setUriQuery(httpRequest.getURI().getRawQuery());
		sign.setVersion("1.0");
		sign.setContentMd5(Utils.md5hex(this.getBody()));
		sign.setUsername(username);
		
		try {
			AuthenticatefirstResponse f = new Gson().fromJson(authResponseJson, AuthenticatefirstResponse.class);
			String sig = sign.sign(username, password, f);
			
			AuthenticateSecRequest s = new AuthenticateSecRequest();
			s.setClientType("phone");
			s.setEncryptType(f.getEncryptType());
			// The IP address field receives the full request URL.
			s.setIpAddress(httpRequest.getURI().toURL().toString());
			s.setRandomKey(f.getRandomKey());
			s.setSignature(sig);
			s.setUserName(username);
			return new Gson().toJson(s);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the SHA-1 digest of the text's bytes, encoded in the platform default charset, as
	 * Base64, or null if SHA-1 is unavailable.
	 */
	private String base64sha1(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(text.getBytes());
			return Base64.encode(md.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

}
