/*
 * Reads the integer "success" of each object in the reply's "result" array into a list in array
 * order, so [{"success":1},{"success":0}] gives [1, 0]. Without a "result", the "error" string
 * becomes a DataError that carries getStatusCode().
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcceptItemRequestResponse extends BaseResponse {

	private ArrayList<Integer> acceptItemList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				acceptItemList = new ArrayList<Integer>();
				for (int i = 0; i < resArray.length(); i++) {
					int success = resArray.getJSONObject(i).getInt("success");
					acceptItemList.add(Integer.valueOf(success));
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}
		} catch (Exception e) {
			// A failure partway through the loop leaves the entries read so far in the list, and
			// the parse error is still set.
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}

	public ArrayList<Integer> getAcceptedItemList() {
		return acceptItemList;
	}

}
