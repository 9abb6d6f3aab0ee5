/*
 * Reads a new "access_token" and "refresh_token" from a JSON reply, stores them in this response
 * and passes both to AccessTokenHolder.setTokens.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class RefreshTokenResponse extends BaseResponse {
	private String accessToken;
	private String refreshToken;
	
	public RefreshTokenResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;
			accessToken = jObj.getString("access_token");
			refreshToken = jObj.getString("refresh_token");
			
			// Reached only after both keys have been read, so a malformed reply leaves the stored
			// tokens as they were and sets the generic parse error.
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
