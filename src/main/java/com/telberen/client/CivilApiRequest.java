/*
 * Wraps a method name and its data in a JSON envelope that also carries the client identity fields
 * from TelberenClientEnvironment, and stores it as a POST body with a JSON content type. It also
 * builds the second-step authentication body. The sign method hashes the body that buildCivilApi
 * stored earlier, so the request must be built before it is signed. sign reads the server's first
 * authentication response, computes a signature with HttpHsSignature and returns an
 * AuthenticateSecRequest serialised with Gson.
 */
package com.telberen.client;

import com.google.gson.Gson;
import com.telberen.signature.AuthenticateSecRequest;
import com.telberen.signature.AuthenticatefirstResponse;
import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Utils;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CivilApiRequest extends TelberenRequest {
	
	/**
	 * 构建总机API请求
	 * 
	 * @param uri     完整的URI
	 * @param method  方法名
	 * @param data    传入的方法所需要的数据
	 * @return true : 构建成功
	 */
	public boolean buildCivilApi(String uri, String method, JSONObject data) {
		// A null data object becomes "{}", so the envelope always has an empty data object rather
		// than no data field.
		return buildCivilApi(uri, method, data == null ? "{}" : data.toString());
	}
	
	/**
	 * 构建总机API请求
	 * 
	 * @param uri     完整的URI
	 * @param method  方法名
	 * @param data    传入的方法所需要的数据
	 * @return true : 构建成功
	 */
	public boolean buildCivilApi(String uri, String method, String data) {
		JSONObject json = new JSONObject();
		try {
			json.put("clientType", TelberenClientEnvironment.getClientType());  // 客户端类型
			json.put("clientMac", TelberenClientEnvironment.getClientMac());    // 客户端Mac地址 
			json.put("clientPushId", TelberenClientEnvironment.getClientPushId());  // 客户端唯一ID
			json.put("project", TelberenClientEnvironment.getProject());            // 项目号
			
			json.put("method", method);
			// The data text must parse as a JSON object. An array or malformed text throws
			// JSONException, and the method returns false.
			json.put("data", new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		// The setters run only after the whole envelope has been built, so a failed build leaves
		// the method, URI and body as they were.
		setMethod(Method.POST);
		setUri(uri);
		setBody(json.toString());
		
		setContentType("application/json");
		
		return true;
	}

	@Override
	public String sign(HttpRequestBase httpRequest, String username, String password, String authResponseJson) {
		HttpHsSignature sign = new HttpHsSignature();
		sign.setMethod(httpRequest.getMethod());
		sign.setUriPath(httpRequest.getURI().getRawPath());
		sign.setUriQuery(httpRequest.getURI().getRawQuery());
		sign.setVersion("1.0");
		// The MD5 covers the body stored by buildCivilApi, which must match what is sent for the
		// signature to verify.
		sign.setContentMd5(Utils.md5hex(this.getBody()));
		sign.setUsername(username);
		
		try {
			// authResponseJson is the body of the first authentication response. Any failure in
			// parsing, signing or URL conversion is printed and returns null.
			AuthenticatefirstResponse f = new Gson().fromJson(authResponseJson, AuthenticatefirstResponse.class);
			String sig = sign.sign(username, password, f);
			
			AuthenticateSecRequest s = new AuthenticateSecRequest();
			s.setClientType("phone");
			s.setEncryptType(f.getEncryptType());
			// The IP address field receives the full request URL, not a numeric address.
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

}
