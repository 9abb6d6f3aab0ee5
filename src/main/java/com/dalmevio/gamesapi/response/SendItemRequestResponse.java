/*
 * Gathers the integer "success" field of every element of a JSON reply's "result" array into
 * sendItemList, in array order. When "result" is missing or null, the reply's "error" string
 * becomes a DataError with the status code. Parsing exceptions are printed and replaced by the
 * generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendItemRequestResponse extends BaseResponse {
	/**
	 * Null after an error reply, and possibly incomplete if one element fails to parse.
	 */
	private ArrayList<Integer> sendItemList = null;

	public SendItemRequestResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");

				sendItemList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

					int success = curObj.getInt("success");
					// Entries keep the order of the "result" array, so position i describes
					// element i.
					sendItemList.add(success);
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
	public ArrayList<Integer> getSendedItemList() {
		return sendItemList;
	}
}
