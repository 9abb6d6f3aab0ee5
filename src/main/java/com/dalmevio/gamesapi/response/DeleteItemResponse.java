/*
 * Extracts the integer "id" from every entry of the "result" array into a list in array order. If
 * "result" is null or absent, the "error" string is recorded with getStatusCode().
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteItemResponse extends BaseResponse {
	
	private ArrayList<Integer> idsList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// An empty array yields an empty list, while an error reply leaves this list null.
				idsList = new ArrayList<Integer>();
				for(int i = 0; i < resArray.length(); i++) {
					int id = resArray.getJSONObject(i).getInt("id");
					idsList.add(Integer.valueOf(id));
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
