/*
 * Declares a router-provided service that sends anti-addiction warnings and resets to listeners,
 * with hit checks, a reset by end time and warning type, and listener registration.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

public interface AntiAddictionGuardService extends IProvider {

    void addAntiAddictionGuardListener(AntiAddictionGuardListener listener);

    void removeAntiAddictionGuardListener(AntiAddictionGuardListener listener);

    void stop();

    void recharge();

    boolean hit();

    boolean hit(long remainSecond);

    void reset(long endTime, int warningType);

    void clearAntiAddictionGuardListener();

    interface AntiAddictionGuardListener {
        void onAntiAddictionWarning(long countDownSecond, int type);

        void onAntiAddictionReset(long endTime, int type);
    }

}
