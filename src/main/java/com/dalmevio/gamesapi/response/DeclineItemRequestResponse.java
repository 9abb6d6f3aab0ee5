/*
 * Builds a list of integers from the "success" field of each "result" entry, in array order. When
 * "result" is null or absent, the reply's "error" text is stored as a DataError with the current
 * status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeclineItemRequestResponse extends BaseResponse {

	private ArrayList<Integer> declineItemList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// An empty array gives an empty list and no error, while the error path leaves
				// this list null.
				declineItemList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					declineItemList.add(Integer.valueOf(success));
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

	public ArrayList<Integer> getDeclinedItemList() {
		return declineItemList;
	}

}
