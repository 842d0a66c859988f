/*
 * Callback contract for inner parties reporting values, completions, closes and errors, with
 * isLeft telling which side a value or close came from.
 */
package app.net;

import com.base.rxjava.internal.operators.flowable.FlowableGroupJoin$LeftRightEndSubscriber;
import com.base.rxjava.internal.operators.flowable.FlowableGroupJoin$LeftRightSubscriber;

public interface GroupJoinInnerListener {

  void innerError(Throwable error);

  void innerClose(boolean isLeft, FlowableGroupJoin$LeftRightEndSubscriber index);

  void innerCloseError(Throwable error);

  void innerComplete(FlowableGroupJoin$LeftRightSubscriber sender);

  void innerValue(boolean isLeft, Object o);

}
