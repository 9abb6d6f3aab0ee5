/*
 * Turns a JSON reply into a list of ItemRequestObject, one per element of its "result" array,
 * copying eleven string fields from each element. When "result" is present and not null, parseJson
 * fills itemRequestList. Otherwise it records a DataError built from the HTTP status code and the
 * reply's "error" string. Any exception while parsing, such as a missing key or an element that is
 * not an object, is printed and replaced by the generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.ItemRequestObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetItemsRequestsResponse extends BaseResponse {
	/**
	 * Stays null after an error reply, but becomes an empty list when "result" is an empty array.
	 */
	private ArrayList<ItemRequestObject> itemRequestList = null;
	
	public GetItemsRequestsResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");
				
				// The list is created before the loop, so if an element fails to parse, the getter
				// returns the entries added before it.
				itemRequestList = new ArrayList<ItemRequestObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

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
					String lastUpdateDate = curObj.getString("last_update_date");

					// Every value, including quantity, flags and dates, is passed on as the raw
					// string from the reply.
					ItemRequestObject item = new ItemRequestObject(id, fromUserName, 
							toUserName, appId, itemCode, itemQuantity, 
							isGift, status, isDeleted, creationDate, lastUpdateDate);

					itemRequestList.add(item);
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}

		} catch (Exception e) {
			// Catches everything, including a ClassCastException when the top-level value is not a
			// JSONObject.
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}
	public ArrayList<ItemRequestObject> getItemRequestList() {
		return itemRequestList;
	}
}
