/*
 * Handler whose call does nothing; JigsawContainerActivity.callBack performs the close-all
 * behaviour by checking for this type.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

public class CloseAllEvent extends BaseEvent {

  @Override public void call(Context context, String parameter, TrackData trackData) {

  }
}
