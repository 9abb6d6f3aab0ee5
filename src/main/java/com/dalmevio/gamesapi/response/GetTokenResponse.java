/*
 * Reads "access_token" and "refresh_token" from a JSON reply, keeps them in this response and
 * passes both to AccessTokenHolder.setTokens.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class GetTokenResponse extends BaseResponse {
	private String accessToken;
	private String refreshToken;
	
	public GetTokenResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			accessToken = jObj.getString("access_token");
			refreshToken = jObj.getString("refresh_token");
			
			// Runs only after both keys have been read, so a reply missing either key leaves the
			// holder unchanged and sets the generic JSON parse error instead.
			AccessTokenHolder.setTokens(accessToken, refreshToken);

		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}
	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}
}
