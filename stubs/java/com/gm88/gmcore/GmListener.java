// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore;

import android.os.Message;

/**
 * The game's listener: what = result code, obj = message.
 */
public interface GmListener {
    void onCallBack(Message message);
}
