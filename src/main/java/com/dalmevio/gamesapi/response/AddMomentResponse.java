/*
 * Reads one string "id" from the "result" object. Otherwise it builds a DataError from "error"
 * with code 0 in place of the status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class AddMomentResponse extends BaseResponse {

	private String id = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONObject resObj = jObj.getJSONObject("result");
				// A missing "id" throws and lands in the catch, which leaves id null.
				id = resObj.getString("id");
			} else {
				String error = jObj.getString("error");
				setError(new DataError(0, error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}
	
	public String getId() {
		return id;
	}

}
