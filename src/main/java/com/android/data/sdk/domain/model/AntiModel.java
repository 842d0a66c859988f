package com.android.data.sdk.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One anti-indulgence event of the heartbeat reply (action "1" notice, "2" notice that ends the
 * game; view is its text), or, in mAntiModelList, the queue of them handed to the notice screen.
 */
public class AntiModel implements Serializable {
    /**
     * Kept at 1; changing it makes instances serialized before the change unreadable.
     */
    public static final long serialVersionUID = 1L;

    public String action;
    public String view;
    /**
     * Starts empty rather than null, so callers can add without a null check.
     */
    public List<AntiModel> mAntiModelList = new ArrayList<>();
}
