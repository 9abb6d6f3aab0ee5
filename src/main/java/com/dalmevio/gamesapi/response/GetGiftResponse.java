/*
 * Maps each object in the "result" array to a GiftObject built from eleven string fields, keeping
 * array order: id, both usernames, app, item code and quantity, the two flags, status and the two
 * dates. A null or absent "result" records "error" with the current status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.GiftObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGiftResponse extends BaseResponse {

	private ArrayList<GiftObject> giftList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				// An empty array gives an empty list and no error.
				giftList = new ArrayList<GiftObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					// Quantity, flags and dates are all read as strings, with no conversion here.
					String id = curObj.getString("id");
					String fromUserName = curObj.getString("from_username");
					String toUserName = curObj.getString("to_username");
					String appId = curObj.getString("app_id");
					String itemCode = curObj.getString("item_code");
					String itemQuantity = curObj.getString("item_quantity");
					String isGift = curObj.getString("is_gift");
					String status = curObj.getString("status");
					String isDeleted = curObj.getString("is_deleted");
					String creationDate = curObj.getString("creation_date");
					String lastUpdateDate = curObj
							.getString("last_update_date");
					GiftObject item = new GiftObject(id, fromUserName,
							toUserName, appId, itemCode, itemQuantity, isGift,
							status, isDeleted, creationDate, lastUpdateDate);
					// If any of the eleven keys is missing, the throw skips this add, the earlier
					// gifts stay in the list and the parse error is set.
					giftList.add(item);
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

	public ArrayList<GiftObject> getGiftList() {
		return giftList;
	}

}
