package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.ChangeGuestUserResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * GET request whose parameters are formatted into the URL itself, with no body or header.
 */
public class ChangeGuestUserRequest extends BaseRequest<ChangeGuestUserResponse> {

    public ChangeGuestUserRequest(String url, String oldLogin, String oldPassword,
            String newLogin, String newPassword, Listener<ChangeGuestUserResponse> listener) {
        super(RequestHelper.RequestMethod.GET, addAllParams(url, oldLogin, oldPassword, newLogin, newPassword), null, null,
                new ChangeGuestUserResponse(), listener);
    }

    /**
     * Fills the page's %s placeholders in order: oldLogin, oldPassword, then the non-null new values.
     * Example: url "x", old "a","b", only newLogin "c" gives
     * "x/change_guest_user.php?oldlogin=a&oldpassword=b&newlogin=c".
     */
    private static String addAllParams(String url, String oldLogin, String oldPassword,
            String newLogin, String newPassword) {
        String URL = url;

        // A null url throws here; a literal '%' in url makes String.format throw.
        if (!URL.endsWith("/")) {
            URL += "/";
        }
        URL += ApiConstants.URL_CHANGE_GUEST_USER;
        // update the URL with the parameters that are present.
        if (newLogin != null) {
            URL += "&newlogin=" + "%s";
        }

        if (newPassword != null) {
            URL += "&newpassword=" + "%s";
        }

        // perform the formatting
        if (newLogin == null && newPassword == null) {
            return String.format(URL, encode(oldLogin), encode(oldPassword));
        } else if (newLogin != null && newPassword == null) {
            return String.format(URL, encode(oldLogin), encode(oldPassword), encode(newLogin));
        } else if (newLogin == null && newPassword != null) {
            return String.format(URL, encode(oldLogin), encode(oldPassword), encode(newPassword));
        } else {
            return String.format(URL, encode(oldLogin), encode(oldPassword), encode(newLogin), encode(newPassword));
        }

    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
