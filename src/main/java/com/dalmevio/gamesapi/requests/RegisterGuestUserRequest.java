/*
 * Builds a GET that registers a guest user by nickname, with everything carried in the query
 * string and no form fields or credentials.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.RegisterGuestUserResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

public class RegisterGuestUserRequest extends BaseRequest<RegisterGuestUserResponse> {

    public RegisterGuestUserRequest(String url, String nick, Listener<RegisterGuestUserResponse> listener) {
        super(RequestHelper.RequestMethod.GET, addAllParams(url, nick), null, null, new RegisterGuestUserResponse(), listener);
    }

    /**
     * url is the server's address; the page and nick follow a slash, so "http://x" with "bob" gives
     * "http://x/register_guest_user.php?nick=bob".
     */
    private static String addAllParams(String url, String nick) {
        String URL = url;
        if (!URL.endsWith("/"))
            URL += "/";
        URL += ApiConstants.URL_REGISTER_GUEST_USER;
        // The nick goes through RequestHelper.encode before String.format places it in the page's
        // placeholder.
        String result = String.format(URL, RequestHelper.encode(nick));
        return result;
    }

}
