// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore;

/**
 * One payment request of the game.
 */
public class SDKPayInfoBean {
    public String productPrice;
    public String zoneId;
    public String roleId;
    public String roleName;
    public String productName;
    public String productId;
    public String gameReceipts;

    public String getProductPrice() {
        return productPrice;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getGameReceipts() {
        return gameReceipts;
    }
}
