/*
 * Builds a GET that registers a messaging user, putting every value into the query string of the
 * given server address. addAllParams encodes each input, appends optional guest placeholders and
 * fills them with String.format. The constructor passes no form fields or credentials.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.RegisterXmppUserResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

public class RegisterXmppUserRequest extends BaseRequest<RegisterXmppUserResponse> {

    public RegisterXmppUserRequest(String url,
                                   String secretClientKey, String phone,
                                   String registrationCode, String guestUsername,
                                   String guestPassword, Listener<RegisterXmppUserResponse> listener) {
        super(RequestHelper.RequestMethod.GET, addAllParams(url, secretClientKey, phone,
                registrationCode, guestUsername, guestPassword), null, null, new RegisterXmppUserResponse(), listener);
    }

    /**
     * url is the server's address; after a slash come the page with three %s for key, phone and
     * code, in that order, then the guest fields present as extra placeholders.
     */
    private static String addAllParams(String url,
                                       String secretClientKey, String phone,
                                       String registrationCode, String guestUsername,
                                       String guestPassword) {
        String result;
        // All five values are encoded before the null checks below, so those checks test the
        // encoded values, not the raw arguments.
        secretClientKey = RequestHelper.encode(secretClientKey);
        phone = RequestHelper.encode(phone);
        registrationCode = RequestHelper.encode(registrationCode);
        guestUsername = RequestHelper.encode(guestUsername);
        guestPassword = RequestHelper.encode(guestPassword);
        String URL = url;
        if (!URL.endsWith("/"))
            URL += "/";
        URL += ApiConstants.URL_REGISTER_XMPP_USER;
        // The username placeholder is always appended before the password one, which matches the
        // argument order in the branch that passes both.
        if (guestUsername != null) {
            URL += "&guest_username=" + "%s";
        }
        if (guestPassword != null) {
            URL += "&guest_password=" + "%s";
        }
        // Each branch passes the three fixed values plus exactly the guest values that got a
        // placeholder. For example, a username "u" with no password gives the page followed by
        // "&guest_username=%s", filled with key, phone, code and then "u".
        if (guestUsername == null && guestPassword == null) {
            result = String.format(URL, secretClientKey, phone,
                    registrationCode);
        } else if (guestUsername != null && guestPassword == null) {
            result = String.format(URL, secretClientKey, phone,
                    registrationCode, guestUsername);
        } else if (guestPassword != null && guestUsername == null) {
            result = String.format(URL, secretClientKey, phone,
                    registrationCode, guestPassword);
        } else {
            result = String.format(URL, secretClientKey, phone,
                    registrationCode, guestUsername, guestPassword);
        }
        return result;
    }

}
