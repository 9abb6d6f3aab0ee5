/*
 * Collects the integer "success" value of each element of a JSON reply's "result" array into
 * sendGiftList, keeping the array order. A missing or null "result" records a DataError from the
 * status code and the "error" string, and any parse exception sets the generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendGiftResponse extends BaseResponse {
	/**
	 * Null after an error reply, and possibly partially filled when one element lacks a readable
	 * "success".
	 */
	private ArrayList<Integer> sendGiftList = null;

	public SendGiftResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");

				sendGiftList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

					int success = curObj.getInt("success");
					// Index i of the list matches element i of "result", so callers can pair each
					// value with the i-th entry of "result".
					sendGiftList.add(success);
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
	public ArrayList<Integer> getSendedGiftList() {
		return sendGiftList;
	}
}
