/*
 * Copies each entry's integer "success" from the reply's "result" array into a list, preserving
 * array order. Without a "result", the "error" string is recorded together with getStatusCode().
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteGiftResponse extends BaseResponse {

	private ArrayList<Integer> deleteGiftList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				deleteGiftList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					deleteGiftList.add(Integer.valueOf(success));
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}
		} catch (Exception e) {
			// Reached when any entry lacks "success" or "error" is missing. Entries parsed before
			// the throw remain in the list.
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}

	public ArrayList<Integer> getDeletedGiftList() {
		return deleteGiftList;
	}

}
