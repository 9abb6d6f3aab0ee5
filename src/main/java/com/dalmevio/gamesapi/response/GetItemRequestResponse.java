/*
 * Builds an ItemRequestObject for each "result" entry from eleven string fields, keeping array
 * order: id, both usernames, app id, item code and quantity, "is_gift", status, "is_deleted" and
 * the creation and last-update dates. When "result" is null or absent, the "error" text is
 * recorded with the current status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.ItemRequestObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetItemRequestResponse extends BaseResponse {

	private ArrayList<ItemRequestObject> itemRequestList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// An empty array gives an empty list, while the error path leaves this list null.
				itemRequestList = new ArrayList<ItemRequestObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					String id = curObj.getString("id");
					String fromUserName = curObj.getString("from_username");
					String toUserName = curObj.getString("to_username");
					String appId = curObj.getString("app_id");
					String itemCode = curObj.getString("item_code");
					// Numeric-looking and flag values are read as strings, with no parsing or
					// validation here.
					String itemQuantity = curObj.getString("item_quantity");
					String isGift = curObj.getString("is_gift");
					String status = curObj.getString("status");
					String isDeleted = curObj.getString("is_deleted");
					String creationDate = curObj.getString("creation_date");
					String lastUpdateDate = curObj
							.getString("last_update_date");
					ItemRequestObject item = new ItemRequestObject(id,
							fromUserName, toUserName, appId, itemCode,
							itemQuantity, isGift, status, isDeleted,
							creationDate, lastUpdateDate);
					// If one entry lacks any of the eleven keys, the throw skips this add, keeps
					// the requests already added and sets the parse error.
					itemRequestList.add(item);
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

	public ArrayList<ItemRequestObject> getItemRequestList() {
		return itemRequestList;
	}

}
