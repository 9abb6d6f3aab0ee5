/*
 * Builds a POST to the API base address that stores client key/value data for the current token.
 * getParams packs the caller's map into one data field. Each entry becomes key:value and is
 * URL-encoded, the results are joined with commas, and the joined string is URL-encoded again.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.SetClientDataResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SetClientDataRequest extends BaseRequest<SetClientDataResponse> {

    public SetClientDataRequest(final LinkedHashMap<String, String> data, Listener<SetClientDataResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(data), new SetClientDataResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(LinkedHashMap<String, String> data) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "setclientdata");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        List<String> encodedParams = new ArrayList<>();
        // A null or empty map adds no data field, leaving only method and access_token.
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                String value = data.get(key);
                try {
                    // A null value is concatenated as the text null, so an entry "a" mapped to
                    // null yields "a:null" before encoding.
                    String encode = URLEncoder.encode(key + ":" + value, "UTF-8");
                    encodedParams.add(encode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String result = "";
            for (int i = 0; i < encodedParams.size(); i++) {
                result += encodedParams.get(i) + ",";
            }
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
            try {
                // This is the second encoding pass. For example, entries a=1 and b=2 join to
                // "a%3A1,b%3A2" and then become "a%253A1%2Cb%253A2", so the commas and the first
                // pass's percent signs are escaped too.
                String encodedResult = URLEncoder.encode(result, "UTF-8");
                params.put("data", encodedResult);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

}
