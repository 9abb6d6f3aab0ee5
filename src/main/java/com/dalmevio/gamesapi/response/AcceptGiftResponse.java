/*
 * Turns a reply whose "result" array holds objects with an integer "success" into a list of those
 * integers, in array order. When "result" is null or absent, it records the reply's "error" text
 * with the current status code instead.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptGiftResponse extends BaseResponse {

	private ArrayList<Integer> acceptGiftList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// An empty "result" array yields an empty list and no error, while a reply without
				// "result" leaves this list null.
				acceptGiftList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					acceptGiftList.add(Integer.valueOf(success));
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

	public ArrayList<Integer> getAcceptedGiftList() {
		return acceptGiftList;
	}

}
