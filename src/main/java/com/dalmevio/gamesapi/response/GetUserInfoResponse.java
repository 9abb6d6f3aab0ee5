/*
 * Converts the "result" array of a JSON reply into a list of UserInfoObject, each holding
 * username, nick and avatar_url as strings. A missing or null "result" makes the reply's "error"
 * string into a DataError with the status code. Any exception during parsing is printed and
 * becomes the generic JSON parse error.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.objects.UserInfoObject;
import com.dalmevio.gamesapi.service.DataError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserInfoResponse extends BaseResponse {
	/**
	 * Null after an error reply, empty for an empty array, and possibly partially filled if
	 * parsing fails partway.
	 */
	private ArrayList<UserInfoObject> userInfoList = null;
	
	public GetUserInfoResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			if (jObj.isNull("result") == false) {

				JSONArray resArray = jObj.getJSONArray("result");
				
				userInfoList = new ArrayList<UserInfoObject>();
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject curObj = resArray.getJSONObject(i);

					// All three keys must be present on every element, otherwise the whole parse
					// ends in the generic error.
					String userName = curObj.getString("username");
					String nick = curObj.getString("nick");
					String avatarUrl = curObj.getString("avatar_url");

					UserInfoObject fObject = new UserInfoObject(userName, nick, avatarUrl);

					userInfoList.add(fObject);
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
	public ArrayList<UserInfoObject> getUserInfoList() {
		return userInfoList;
	}
}
