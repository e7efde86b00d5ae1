/*
 * Singleton adapter over the GeneralManager SDK calls. Each call turns a non-zero result code into
 * a BusinessException through ErrorCodeConvertor. setFtpServerInfo fetches the FTP credentials and
 * caches them, and getFtpServerInfo only returns that cache, so it yields null until a set has
 * succeeded. sendGeneralJsonReq wraps a method name and its params in a JSON envelope and hands
 * back the reply's params as text. getUserOrgInfo parses the organisation reply from XML with
 * UserOrgXMLParser.
 */
package com.android.business.adapter.general;

import android.text.TextUtils;

import com.android.business.dpsdk.GeneralManager;
import com.android.business.dpsdk.entity.FtpQueryResponse;
import com.android.business.dpsdk.entity.GenJsonResp;
import com.android.business.dpsdk.entity.GeneralJsonRevInfo;
import com.android.business.dpsdk.entity.UserOrgResp;
import com.android.business.entity.FtpServerInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.util.ErrorCodeConvertor;
import com.android.dahua.dhcommon.utils.JSONUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class GeneralDataAdapterImpl implements GeneralDataAdapterInterface {

    /**
     * Written only by setFtpServerInfo; stays null until that call succeeds.
     */
    private FtpServerInfo ftpServerInfo;


    /**
     * Holder idiom: the instance is built when Instance is first loaded, on the first getInstance
     * call, and class initialisation makes that creation happen once across threads.
     */
    static class Instance {
        static GeneralDataAdapterImpl instance = new GeneralDataAdapterImpl();
    }

    public static GeneralDataAdapterInterface getInstance() {
        return Instance.instance;
    }


    @Override
    public FtpServerInfo getFtpServerInfo() throws BusinessException {
        return ftpServerInfo;
    }

    @Override
    public void setFtpServerInfo() throws BusinessException {
        FtpQueryResponse response = GeneralManager.getFtpServerInfo();
        // A missing payload throws even when result is 0; the exception code is then converted
        // from 0.
        if (response.result != 0 || response.ftpServerInfo == null) {
            throw new BusinessException(ErrorCodeConvertor.convert(response.result), response.result);
        }
        // A fresh object replaces the cache each time, copying only url, userName and password.
        ftpServerInfo = new FtpServerInfo();
        ftpServerInfo.url = response.ftpServerInfo.url;
        ftpServerInfo.userName = response.ftpServerInfo.userName;
        ftpServerInfo.password = response.ftpServerInfo.password;
    }

    @Override
    public String sendGeneralJsonReq(String method, JSONObject params, int async_req,
                                     int waitMilliseconds) throws BusinessException {
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("method", method);
            jsObject.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GenJsonResp response = GeneralManager.generalJsonReq(jsObject.toString(), async_req, waitMilliseconds);
        if (response.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(response.result), response.result);
        }
        String result = null;
        // An empty body, or one that is exactly the text "null\n", is not parsed and the method
        // returns null.
        if (!TextUtils.isEmpty(response.respJson) && !response.respJson.equals("null\n")) {
            GeneralJsonRevInfo info = JSONUtils.parseT(response.respJson,GeneralJsonRevInfo.class);
            // Only a failure that carries error details throws, with the server's code and
            // message; result false with a null error falls through and params are returned.
            if (!info.result && info.error != null) {
                throw new BusinessException(ErrorCodeConvertor.convert(info.error.code), info.error.message);
            }
            // Callers always get text or null: params that are not a String are re-serialised by
            // Gson, so a params object {"a":1} comes back as the string {"a":1}.
            if (!(info.params instanceof String)) {
                result = new Gson().toJson(info.params);
            } else {
                result =(String) info.params;
            }
        }
        return result;
    }

    @Override
    public PltOrgUserInfo getUserOrgInfo() throws BusinessException {
        UserOrgResp response = GeneralManager.getUserOrg();
        // A null reply throws with the fixed code 14 instead of a converted code.
        if (response == null) {
            throw new BusinessException(14);
        }
        if (response.result != 0) {
            throw new BusinessException(ErrorCodeConvertor.convert(response.result), response.result);
        }
        UserOrgXMLParser parser = new UserOrgXMLParser();
        PltOrgUserInfo orguserinfo = null;
        try {

            // The XML text is turned into bytes with the platform default charset; a parse or read
            // error is printed and null is returned.
            orguserinfo = parser.parse(new ByteArrayInputStream(response.xml.getBytes()));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orguserinfo;

    }
}
