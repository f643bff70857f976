/*
 * Prepares an HTTP request whose URL or parameters are encrypted before sending, and turns the
 * response body into an object through a pluggable parser. The constructor sets the cancelled flag
 * to true, and getUrl reads that flag as the switch for encrypting. getUrl builds the final URL
 * once and caches it: type 1 requests fill a URL template and encrypt it, while other types
 * encrypt the parameter map in place. parse decodes the body with a charset taken from the
 * headers, builds JSON and passes it to the parser, turning failures into RequestException codes
 * 402120 or 402121.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.response.ResponseParser;
import com.vivo.mobilead.util.CipherManager;
import com.vivo.mobilead.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class EncryptedRequest extends BaseRequest {

    /**
     * Shared by getHeaders and getUrl; getUrl may add encrypted entries to it and remove keys from
     * it.
     */
    public HashMap<String, String> params;
    /**
     * May be null, in which case parse returns null.
     */
    private ResponseParser responseParser;
    //请求url拼接成的最终字符串
    private String result;

    public EncryptedRequest(int type, String url, HashMap<String, String> params, RequestCallback requestConfig, ResponseParser parser) {
        super(type, url, requestConfig);
        this.params = params;
        this.responseParser = parser;

        // getUrl checks this flag through isCancelled before encrypting; if it were false, both
        // branches would build a plain URL and parameters.
        setCancelled(true);

        // A null map is replaced so that putDeviceInfo and the later putAll always have a map to
        // write to.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        //put device info
        UrlParamBuilder.putDeviceInfo(this.params);
    }

    @Override
    public Object parse(Response response) throws RequestException {
        String resultStr;
        try {
            byte[] bytes;
            try {
                // A read failure becomes an empty body, which still goes on to decoding and JSON
                // parsing instead of failing here.
                bytes = HttpUtils.readAllBytes(response.result);
            } catch (IOException e) {
                bytes = new byte[0];
                e.printStackTrace();
            }
            // The charset name comes from the response headers; an unknown charset ends in code
            // 402121.
            resultStr = new String(bytes, HttpUtils.findParamValue(response.headers,
                    u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 118)));
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 233),
                    u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 94), e);
            throw new RequestException(402121, u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 74));
        }
        String content;
        JSONObject object;
        // JSON syntax errors map to 402120, and any other exception in this block maps to 402121.
        try {
            content = HttpUtils.identity(resultStr);
            object = new JSONObject(content);
            LogUtil.logInfo(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 24),
                    u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 36) + content);
        } catch (JSONException e) {
            LogUtil.logWarn(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 198),
                    u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 222), e);
            throw new RequestException(402120, u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 193));
        } catch (Exception e) {
            LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{
                            -64, -82, -38, -77, -57, -66, -20, -119, -8, -115, -24, -101, -17
                    }, 133),
                    u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 243), e);
            throw new RequestException(402121, u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 66));
        }

        try {
            // JSONException thrown by the parser maps to 402121, not to the 402120 used for syntax
            // errors above.
            return responseParser != null ? responseParser.parse(object) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 233),
                    u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 94), e);
            throw new RequestException(402121, u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 74));
        } catch (JSONException e) {
            LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 87),
                    u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 236), e);
            throw new RequestException(402121, u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 74));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live params map, so entries that getUrl adds or removes also change the
        // headers.
        return params;
    }

    @Override
    public String getUrl() {

        // Caches the built URL; a null or empty result triggers a rebuild on the next call.
        if(TextUtils.isEmpty(result)) {
            CipherManager cipherManager = CipherManager.getInstance();
            final String inUrl = super.getUrl();
            int requestType = this.getType();
            boolean doEncryptSuccess = true;
            if (requestType == 1) {
                String filledUrl = UrlParamBuilder.fillTemplate(inUrl, params);
                String keyParam = "";
                // Any Throwable from encryption is caught and clears doEncryptSuccess, so the code
                // falls back to the plain URL below.
                if (isCancelled()) {
                    //加密成功后才进行加密参数拼接
                    try {
                        keyParam = cipherManager.encryptString(filledUrl, cipherManager.getKey());
                    } catch (Throwable e) {
                        doEncryptSuccess = false;
                        LogUtil.logWarn(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 21),
                                u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 112) + e.getMessage());
                    }
                }
                String paramStr;
                String finalUrl;
                // The encrypted path uses keyParam as the base URL and passes false; the plain
                // path uses the filled URL with an empty key and passes true.
                if (isCancelled() && doEncryptSuccess) {
                    paramStr = HttpUtils.requestWithMergedParams(filledUrl, false, keyParam, false);
                    finalUrl = HttpUtils.appendQueryParam(keyParam, u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 196), paramStr);
                } else {
                    paramStr = HttpUtils.requestWithMergedParams(filledUrl, true, "", false);
                    finalUrl = HttpUtils.appendQueryParam(filledUrl, u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 6), paramStr);
                }
                LogUtil.logInfo(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 237),
                        u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 11) + finalUrl);
                result = finalUrl;
            } else {
                // Non-type-1 requests keep the URL unchanged and encrypt the parameters instead.
                result = inUrl;
                if (isCancelled()) {
                    try {
                        byte[] encryptKey = cipherManager.getKey();
                        // Encrypted entries are merged back into params and overwrite any existing
                        // values under the same keys.
                        Map<String, String> cryptMap = cipherManager.encryptMap(UrlParamBuilder.filterKeys(params, UrlParamBuilder.getEmptyStrings()), encryptKey);
                        if (cryptMap != null && cryptMap.size() > 0) {
                            params.putAll(cryptMap);
                        }
                    } catch (Throwable e) {
                        ReportManager.getInstance().reportException(e);
                        doEncryptSuccess = false;
                        LogUtil.logWarn(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 65),
                                u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 114) + e.getMessage());
                    }
                }
                // Runs while the encrypted entries are still in params.
                HttpUtils.requestAndStoreResult(result, params);
                // After successful encryption, the keys from getEmptyStrings are removed from
                // params, so later getHeaders calls no longer return them. If encryption failed,
                // they stay.
                if (isCancelled() && doEncryptSuccess) {
                    for (String key : UrlParamBuilder.getEmptyStrings()) {
                        params.remove(key);
                    }
                }
            }
            // doEncryptSuccess starts as true, so it is also true when no encryption was
            // attempted.
            setFinished(doEncryptSuccess);
        }
        return result;
    }
}
