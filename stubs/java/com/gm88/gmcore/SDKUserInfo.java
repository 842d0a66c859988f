// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore;

/**
 * The logged-in channel user as the aggregator knows it.
 */
public class SDKUserInfo {
    private final String account;
    private final String seesionId;
    private final String token;

    public SDKUserInfo(String account, String seesionId, String token) {
        this.account = account;
        this.seesionId = seesionId;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getSeesionId() {
        return seesionId;
    }

    public String getToken() {
        return token;
    }
}
