/*
 * Login parameters tagged with the type "apple". They carry a client id and a redirect URI, both
 * fixed at construction and exposed through getters.
 */
package com.base.socializelib.login;

public class AppLoginParam extends BaseLoginParam {

    String client_id;
    String redirect_uri;

    public AppLoginParam(String client_id, String redirect_uri) {
        super("apple");
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }
}
