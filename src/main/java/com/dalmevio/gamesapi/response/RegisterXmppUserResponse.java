/*
 * Reads the result of an XMPP user registration. On a "status" of "ok", it keeps status, username
 * and password from the reply. Any other status turns the "error" string into a DataError with the
 * status code.
 */
package com.dalmevio.gamesapi.response;

import com.dalmevio.gamesapi.service.DataError;

import org.json.JSONObject;

public class RegisterXmppUserResponse extends BaseResponse {
	/**
	 * All three fields stay null unless the status check passes.
	 */
	private String status = null;
	private String username = null;
	private String password = null;
	
	public RegisterXmppUserResponse() {
		super();
	}

	@Override
	protected void parseJson(Object json) {
		try {
			JSONObject jObj = (JSONObject) json;

			// Only the exact string "ok" counts as success, and a missing "status" key throws and
			// leads to the generic parse error.
			if (jObj.getString("status").equals("ok")) {
				status = jObj.getString("status");
				username = jObj.getString("username");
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

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
