/*
 * Reads "result" as a boolean, and false sets a DataError with code 500. A missing or non-boolean
 * value sets the parse error and leaves getResult() false.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class AddPermissionsToAppResponse extends BaseResponse {
	
	private boolean isSuccessfull = false;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			isSuccessfull = jObj.getBoolean("result");
			if (!isSuccessfull) {
				setError(new DataError(500, "Unable to add permissions"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}
	
	public boolean getResult() {
		return isSuccessfull;
	}

}
