/*
 * Builds a GET URL for changing a guest user's login and password, putting every value in the
 * query string rather than a parameter map, and hands that URL to BaseRequest.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.ChangeGuestUserResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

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
        // url must not be null, because endsWith is called on it straight away.
        String URL = url;

        // A slash is added only when one is missing, so "x" and "x/" both become "x/" before the
        // page path is appended.
        if (!URL.endsWith("/")) {
            URL += "/";
        }
        URL += ApiConstants.URL_CHANGE_GUEST_USER;
        // update the URL with the parameters that are present.
        if (newLogin != null) {
            // A placeholder is appended only for a non-null new value, so only the values that
            // were supplied get a slot.
            URL += "&newlogin=" + "%s";
        }

        if (newPassword != null) {
            URL += "&newpassword=" + "%s";
        }

        // perform the formatting
        if (newLogin == null && newPassword == null) {
            // With both new values null, only the encoded old login and password are passed; the
            // other branches add the new values in the same order their placeholders were
            // appended.
            return String.format(URL, RequestHelper.encode(oldLogin), RequestHelper.encode(oldPassword));
        } else if (newLogin != null && newPassword == null) {
            return String.format(URL, RequestHelper.encode(oldLogin), RequestHelper.encode(oldPassword), RequestHelper.encode(newLogin));
        } else if (newLogin == null && newPassword != null) {
            return String.format(URL, RequestHelper.encode(oldLogin), RequestHelper.encode(oldPassword), RequestHelper.encode(newPassword));
        } else {
            return String.format(URL, RequestHelper.encode(oldLogin), RequestHelper.encode(oldPassword), RequestHelper.encode(newLogin), RequestHelper.encode(newPassword));
        }

    }

}
