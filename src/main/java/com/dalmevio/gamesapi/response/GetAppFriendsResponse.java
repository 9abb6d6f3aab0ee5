/*
 * Builds a FriendObject from the "username", "nick", "avatar_url" and "online" strings of each
 * "result" entry, in array order. Without a "result", the "error" text becomes a DataError with
 * code 0 in place of the status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.FriendObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAppFriendsResponse extends BaseResponse {

	private ArrayList<FriendObject> appFriendsList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				appFriendsList = new ArrayList<FriendObject>();
				// Every entry must have all four keys. One missing key throws, keeps the earlier
				// friends in the list and sets the parse error.
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					String userName = curObj.getString("username");
					String nick = curObj.getString("nick");
					String avatarUrl = curObj.getString("avatar_url");
					String online = curObj.getString("online");
					FriendObject fObject = new FriendObject(userName, nick,
							avatarUrl, online);
					appFriendsList.add(fObject);
				}
			} else {
				String error = jObj.getString("error");
				setError(new DataError(0, error));
			}
		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}

	}

	public ArrayList<FriendObject> getAppFriendsList() {
		return appFriendsList;
	}

}
