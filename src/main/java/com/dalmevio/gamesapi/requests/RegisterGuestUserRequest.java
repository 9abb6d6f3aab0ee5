package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.response.RegisterGuestUserResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

public class RegisterGuestUserRequest extends BaseRequest<RegisterGuestUserResponse> {

    public RegisterGuestUserRequest(String url, String nick, Listener<RegisterGuestUserResponse> listener) {
        super(RequestHelper.RequestMethod.GET, addAllParams(url, nick), null, null, new RegisterGuestUserResponse(), listener);
    }

    /**
     * url must hold one %s for nick. A slash is added first, so "reg/%s" with "bob" gives
     * "reg/bob/".
     */
    private static String addAllParams(String url, String nick) {
        String URL = url;
        if (!URL.endsWith("/"))
            URL += "/";
        String result = String.format(URL, nick);
        return result;
    }

}
