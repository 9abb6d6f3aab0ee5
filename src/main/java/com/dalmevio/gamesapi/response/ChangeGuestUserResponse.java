/*
 * Accepts the reply only when "status" equals "ok", keeping that text. Any other status records
 * the "error" field with the current status code and leaves getStatus() null.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class ChangeGuestUserResponse extends BaseResponse {

	private String status = null;

	@Override
	protected void parseJson(Object json) {

		try {
			JSONObject jObj = (JSONObject) json;
			// A missing "status" throws here and sets the parse error.
			if (jObj.getString("status").equals("ok")) {
				status = jObj.getString("status");
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}

		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}

	public String getStatus() {
		return status;
	}

}
