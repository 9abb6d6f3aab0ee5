/*
 * Collects the integer "id" field of each element of a JSON reply's "result" array into idsList,
 * in array order. A missing or null "result" turns the "error" string into a DataError with the
 * status code, and any parse exception sets the generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetClientDataResponse extends BaseResponse {
	/**
	 * Null after an error reply, empty for an empty array, and possibly partial if an element
	 * lacks a readable "id".
	 */
	private ArrayList<Integer> idsList = null;

	public SetClientDataResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");

				idsList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

					// Despite the variable name, this reads the element's "id" key, not a
					// "success" key.
					int success = curObj.getInt("id");
					idsList.add(success);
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
	public ArrayList<Integer> getIdsList() {
		return idsList;
	}
}
