/*
 * Produces a list of the integer "success" values found in the "result" array, one per entry and
 * in the same order. A null or missing "result" turns the "error" text into a DataError using the
 * current status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteItemRequestResponse extends BaseResponse {

	private ArrayList<Integer> deleteItemList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// The list exists only on this path, so an error reply leaves getDeletedItemList()
				// returning null.
				deleteItemList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					deleteItemList.add(Integer.valueOf(success));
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

	public ArrayList<Integer> getDeletedItemList() {
		return deleteItemList;
	}

}
