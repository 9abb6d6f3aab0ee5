/*
 * Common base for the reply parsers: setResponse parses the text, hands the first value to the
 * subclass's parseJson, and then stores it for getResponseXML. The status code must be set first,
 * because subclasses read it when they build errors.
 */
package com.dalmevio.gamesapi.response;

import android.util.Log;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

	private DataError mError;
	private int mStatusCode;
	private JSONObject jObj;

	public void setResponse(String responseText) {
		try {
			// Wrap in brackets so any JSON value can be parsed as the first array element
			JSONArray jsonArr = new JSONArray("[" + responseText + "]");
			parseJson(jsonArr.get(0));
			Log.v("BaseResponse", "response json: " + jsonArr.get(0));
			// This is null when the reply is not a JSON object, and it is assigned only after
			// parseJson returns.
			jObj = jsonArr.optJSONObject(0);
		} catch (JSONException e) {
			// Malformed text skips parseJson entirely.
			mError = DataError.ERROR_CANT_PARSE_JSON;
			Log.e("boombate", "Can't parse JSON", e);
		}
	}

	public void setError(DataError error) {
		mError = error;
	}

	public DataError getError() {
		return mError;
	}

	protected abstract void parseJson(Object json);

	public int getStatusCode() {
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) {
		this.mStatusCode = statusCode;
	}
	public JSONObject getResponseXML() {
		return jObj;
	}
}
