/*
 * Gathers the integer "success" from each entry of the "result" array into a list that keeps the
 * server's order, so [{"success":0}] gives [0]. A null or missing "result" stores the "error" text
 * with getStatusCode().
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeclineGiftResponse extends BaseResponse {

	private ArrayList<Integer> declineGiftList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				declineGiftList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					declineGiftList.add(Integer.valueOf(success));
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}
		} catch (Exception e) {
			// An entry without "success", or a reply that is not an object, ends here, and the
			// list keeps any values added before the failure.
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}

	public ArrayList<Integer> getDeclinedGiftList() {
		return declineGiftList;
	}

}
