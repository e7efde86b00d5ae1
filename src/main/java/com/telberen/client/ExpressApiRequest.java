/*
 * Builds JSON requests for GET, PUT, DELETE or POST by appending a resource path and an optional
 * query string to the URI already set on the request. It stores the data text as the body. Its
 * sign method follows the same two-step flow as the other request types, but reports the client
 * type as "Android" and sends an empty IP address.
 */
package com.telberen.client;

import com.google.gson.Gson;
import com.telberen.signature.AuthenticateSecRequest;
import com.telberen.signature.AuthenticatefirstResponse;
import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Utils;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public abstract class ExpressApiRequest extends TelberenRequest {
	
	/**
	 * 构建快速API请求
	 * 
	 * @param requestMethod  请求方法
	 * @param queryString    请求参数：例如 page=0&rows=8
	 * @param path           请求资源路径，如 /slave/license
	 * @return
	 */
	public boolean buildExpressApi(String requestMethod, String queryString, String path, String body, JSONObject data) {
		// A null data object becomes "{}".
		return buildExpressApi(requestMethod, queryString, path, body, data == null ? "{}" : data.toString());
	}
	
	/**
	 * 构建快速API请求
	 * 
	 * @param queryString
	 * @param path
	 * @param data         请求体
	 * @return
	 */
	public boolean buildExpressApi(String requestMethod, String queryString, String path, String body, String data) {
		// The method name must match exactly. Anything else, such as "post", "PATCH" or "", falls
		// through to POST, and a null name throws NullPointerException.
		if (requestMethod.equals("GET")) {
			setMethod(Method.GET);
		} else if (requestMethod.equals("PUT")) {
			setMethod(Method.PUT);
		} else if (requestMethod.equals("DELETE")) {
			setMethod(Method.DELETE);
		}  else {
			setMethod(Method.POST);
		}
		
		// The path is appended to the current URI, so a base URI must be set first. For example,
		// "/api" with path "/slave/license" and query "page=0&rows=8" becomes
		// "/api/slave/license?page=0&rows=8".
		String uri = getUri() + path;
		if (queryString != null && !queryString.equals("")) {
			uri += "?" + queryString;
		}
		setUri(uri);
		
		// The body is the data text even for GET and DELETE. The body argument itself is not
		// stored.
		setBody(data);
		
		setContentType("application/json;charset=UTF-8");
		return true;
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
			// These values differ from the other request types, which send "phone" and the request
			// URL.
			s.setClientType("Android");
			s.setEncryptType(f.getEncryptType());
			s.setIpAddress("");
			s.setRandomKey(f.getRandomKey());
			s.setSignature(sig);
			s.setUserName(username);
			return new Gson().toJson(s);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
