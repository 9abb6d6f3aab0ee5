/*
 * Builds a GameItemObject from the "id", "username", "app_id", "item_code" and "item_quantity"
 * strings of each "result" entry, keeping array order. With a null or absent "result", the "error"
 * text is recorded with the current status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.GameItemObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetItemResponse extends BaseResponse {

	private ArrayList<GameItemObject> gameItemsList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				gameItemsList = new ArrayList<GameItemObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					String id = curObj.getString("id");
					String userName = curObj.getString("username");
					String appId = curObj.getString("app_id");
					String itemCode = curObj.getString("item_code");
					// Quantity stays a string here, and no numeric check is made.
					String itemQuantity = curObj.getString("item_quantity");
					GameItemObject item = new GameItemObject(id, userName,
							appId, itemCode, itemQuantity);
					// A missing key in any entry throws before this add, which leaves the earlier
					// items listed and sets the parse error.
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
