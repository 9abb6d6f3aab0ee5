/*
 * Creates one FriendObject per "result" entry from its "username", "nick", "avatar_url" and
 * "online" strings, keeping array order. When "result" is null or missing, the "error" string is
 * recorded with getStatusCode().
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.FriendObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFriendsResponse extends BaseResponse {

	private ArrayList<FriendObject> friendsList = null;

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (!jObj.isNull("result")) {
				JSONArray resArray = jObj.getJSONArray("result");
				friendsList = new ArrayList<FriendObject>();
				// An empty array yields an empty list. If any entry lacks one of the four keys,
				// the throw skips it, keeps the friends already added and sets the parse error.
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);
					String userName = curObj.getString("username");
					String nick = curObj.getString("nick");
					String avatarUrl = curObj.getString("avatar_url");
					String online = curObj.getString("online");
					FriendObject fObject = new FriendObject(userName, nick,
							avatarUrl, online);
					friendsList.add(fObject);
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

	public ArrayList<FriendObject> getFriendsList() {
		return friendsList;
	}

}
