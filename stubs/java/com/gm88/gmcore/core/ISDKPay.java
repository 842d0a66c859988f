// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore.core;

import com.gm88.gmcore.SDKPayInfoBean;

public interface ISDKPay {
    void pay(SDKPayInfoBean payInfo);
}
