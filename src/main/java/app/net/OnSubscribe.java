/*
 * Callback receiving a non-null Emitter through its single subscribe method.
 */
package app.net;

import com.base.rxjava.annotations.NonNull;

public interface OnSubscribe {
    void subscribe(@NonNull Emitter emitter);
}
