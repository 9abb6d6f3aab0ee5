/*
 * Turns the "result" array of {"key","value"} objects into an ordered map. Without a "result", the
 * "error" text is recorded with the current status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetClientDataResponse extends BaseResponse {
	
	/**
	 * This stays null until a reply with a "result" array is parsed.
	 */
	private LinkedHashMap<String, String> dataMap;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				dataMap = new LinkedHashMap<String, String>();
				for(int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					String key = curObj.getString("key");
					String value = curObj.getString("value");
					// A repeated key overwrites the value but keeps its first position, so [a=1,
					// b=2, a=3] gives {a=3, b=2}.
					dataMap.put(key, value);
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}

	public LinkedHashMap<String, String> getDataList() {
		return dataMap;
	}

}
