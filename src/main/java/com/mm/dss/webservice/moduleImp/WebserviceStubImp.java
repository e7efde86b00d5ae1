/*
 * Sends SOAP 1.1 requests with ksoap2 and returns the reply body as a SoapObject, or null when the
 * reply is a fault or missing. The two-argument postRequest is the one DssServiceStubImp uses. It
 * asks DssServiceStubImp.getInstance() whether to use HTTPS, with the endpoint built from
 * UrlManager's IP, port and path, or plain HTTP to the given URL. Both overloads turn off HTTP
 * keep-alive and use a 60-second timeout.
 */
package com.mm.dss.webservice.moduleImp;

import android.os.Build;

import com.velvara.logmodule.LogHelperEx;

import com.mm.dss.webservice.module.IWebserviceStub;
import com.mm.dss.webservice.utils.UrlManager;

import java.io.EOFException;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 实际执行发出请求的地方
 * 
 *
 */
public class WebserviceStubImp implements IWebserviceStub {

	private static IWebserviceStub instance;
	/**
	 * Timeout in milliseconds given to each transport: 60000 ms is 60 s.
	 */
	private static final int TIME_OUT = 60000;

	public static IWebserviceStub getInstance() {
		if (null == instance) {
			instance = new WebserviceStubImp();
		}
		return instance;
	}

	@Override
	public SoapObject postRequest(String action, JSONObject object,
			String nameSpace, String methodName)
			throws ClientProtocolException, IOException, JSONException,
			XmlPullParserException {

		// 发起请求
		SoapObject sObject = new SoapObject(nameSpace, methodName);
		// This overload wraps the whole JSON under "jsonStr" and sends the SOAP action nameSpace +
		// methodName. The other overload sends a prebuilt object with a null action.
		sObject.addProperty("jsonStr", object.toString());

		SoapSerializationEnvelope soapSerEnvlope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapSerEnvlope.bodyOut = sObject;

		HttpTransportSE httpTransportSE = new HttpTransportSE(action, TIME_OUT);

		LogHelperEx.e(this.getClass().getSimpleName(),
				httpTransportSE.requestDump);

		setUrlConnection(httpTransportSE);

		httpTransportSE.call(nameSpace + methodName, soapSerEnvlope);
		// A SoapFault gives null, as in the other overload.
		SoapObject result = soapSerEnvlope.bodyIn instanceof SoapObject ? (SoapObject) soapSerEnvlope.bodyIn : null;

		return result;
	}

	@Override
	public SoapObject postRequest(String action, SoapObject sObject) throws ClientProtocolException, IOException, JSONException, XmlPullParserException{
		Transport httpTransport = null;
		SoapSerializationEnvelope soapSerEnvlope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapSerEnvlope.setOutputSoapObject(sObject);
		soapSerEnvlope.implicitTypes = true;
		soapSerEnvlope.dotNet = false;
		
		soapSerEnvlope.setAddAdornments(false);
		System.setProperty("http.KeepAlive", "false");

		// With HTTPS the action argument is ignored; the endpoint comes from UrlManager's IP, port
		// and service path instead.
		if (DssServiceStubImp.getInstance().isHttps()) {
			httpTransport = new HttpsTransportSE(UrlManager.getIP(), UrlManager.getPORT(), UrlManager.getWsOps(), TIME_OUT);
		} else {
			httpTransport = new HttpTransportSE(action,TIME_OUT);
		}
		// debug keeps requestDump and responseDump filled, so the finally block can log them.
		httpTransport.debug = true;
		httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		SoapObject result = null;

		try {

			httpTransport.debug = true;
			httpTransport.call(null, soapSerEnvlope);
		} catch (Exception e) {
			e.printStackTrace();
			// 连接被提前关闭时重试一次
			if (e instanceof EOFException) {
				httpTransport.call(null, soapSerEnvlope);
			}
		}

		finally {
			// A SoapFault is only logged, and result stays null. Only a SoapObject body is
			// returned.
			if (soapSerEnvlope.bodyIn instanceof SoapFault) {
				SoapFault fault = (SoapFault) soapSerEnvlope.bodyIn;
				LogHelperEx.e(this.getClass().getSimpleName(), fault.getMessage());
			} else if (soapSerEnvlope.bodyIn instanceof SoapObject) {
				result = (SoapObject) soapSerEnvlope.bodyIn;
			}

			LogHelperEx.i(this.getClass().getSimpleName(), httpTransport.requestDump + "");
			LogHelperEx.i(this.getClass().getSimpleName(),	httpTransport.responseDump + "");
		}
		return result;
	}

	private void setUrlConnection(HttpTransportSE httpTransportSE)
			throws IOException {
		// On API levels above 13, the connection is asked to close after the reply.
		if (Build.VERSION.SDK != null
				&& Build.VERSION.SDK_INT > 13) {
			httpTransportSE.getServiceConnection().setRequestProperty(
					"Connection", "Close");
		}
		System.setProperty("http.KeepAlive", "false");
	}
}
