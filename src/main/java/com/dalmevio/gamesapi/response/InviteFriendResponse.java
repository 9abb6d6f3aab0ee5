/*
 * Reads a boolean "result" from a JSON reply. If "result" is missing or null, it records a
 * DataError from the status code and the "error" string. Any parse exception sets the generic JSON
 * parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class InviteFriendResponse extends BaseResponse {
	/**
	 * Keeps its default of false after any error.
	 */
	private boolean result = false;
	
	public InviteFriendResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {
				
				result = jObj.getBoolean("result");

			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}

		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}
	public boolean getResult() {
		return result;
	}
}
