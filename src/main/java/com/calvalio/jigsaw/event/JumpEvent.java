/*
 * Navigates through the router to the route path passed as the event parameter, using the supplied
 * context; a null or empty parameter does nothing.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;
import android.text.TextUtils;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;
import com.base.router.launcher.Router;

public class JumpEvent extends BaseEvent {

  @Override public void call(Context context, String parameter, TrackData trackData) {
    if (TextUtils.isEmpty(parameter)) {
      return;
    }
    Router.getInstance().build(parameter).navigation(context);
  }
}
