package com.obratix.android.presenter;

import android.os.Bundle;

/**
 * Receives the result bundle of a successful tourist bind.
 */
public interface TouristBindView {
    /**
     * There is no failure method, so a failed bind never reaches this view.
     */
    void doTouristBind(Bundle bundle);
}
