/*
 * Builds a list of GameItemObject from the "result" array of a JSON reply, reading id, username,
 * app_id, item_code and item_quantity as strings from each element. A missing or null "result"
 * turns the reply's "error" string into a DataError carrying the status code. Any parsing
 * exception is printed and replaced by the generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.GameItemObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetItemsResponse extends BaseResponse {
	/**
	 * Null after an error reply, empty for an empty array, and partially filled if an element
	 * fails partway through the loop.
	 */
	private ArrayList<GameItemObject> gameItemsList = null;
	
	public GetItemsResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");
				
				gameItemsList = new ArrayList<GameItemObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

					String id = curObj.getString("id");
					String userName = curObj.getString("username");
					String appId = curObj.getString("app_id");
					String itemCode = curObj.getString("item_code");
					String itemQuantity = curObj.getString("item_quantity");

					GameItemObject item = new GameItemObject(id, userName, appId,
							itemCode, itemQuantity);

					gameItemsList.add(item);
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
	public ArrayList<GameItemObject> getGameItemsList() {
		return gameItemsList;
	}
}
