/*
 * Reads the credentials a guest registration returns. When the reply's "status" is "ok", it keeps
 * status, login and password. Otherwise the reply's "error" string becomes a DataError with the
 * status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class RegisterGuestUserResponse extends BaseResponse {
	/**
	 * All three fields stay null unless the status check succeeds.
	 */
	private String status = null;
	private String login = null;
	private String password = null;
	
	public RegisterGuestUserResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;

			// Only the exact string "ok" counts as success, and a missing "status" key throws,
			// which ends in the generic parse error.
			if (jObj.getString("status").equals("ok")) {
				status = jObj.getString("status");
				login = jObj.getString("login");
				password = jObj.getString("password");
			} else {
				String error = jObj.getString("error");
				setError(new DataError(getStatusCode(), error));
			}

		} catch (Exception e) {
			e.printStackTrace();
			setError(DataError.ERROR_CANT_PARSE_JSON);
		}
	}
	public String getStatus() {
		return status;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}
}
