/*
 * Hosts a page named by the injected pageName. initView registers four event handlers under string
 * keys in the shared EventPool, shows a progress indicator and starts loading the page with the
 * current user id, hiding the indicator on either outcome. Errors can redirect to rollbackPath,
 * and callBack reacts to close events by finishing this or all activities and notifying
 * processService.
 */
package com.calvalio.jigsaw;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.ui.IRequest;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCActivity;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.jigsaw.event.CloseAllEvent;
import com.calvalio.jigsaw.event.CloseEvent;
import com.calvalio.jigsaw.event.JumpEvent;
import com.calvalio.jigsaw.event.ReportEvent;

@Route(path = "/gsc_jigsaw/ContainerActivity")
public class JigsawContainerActivity extends GSCActivity {

  @Autowired
  public String pageName;
  @Autowired
  public String rollbackPath;
  @Autowired
  public RouteProcessService processService;

  @Override public int getLayoutId() {
    return ResourceUtil.getLayoutId(this, "gsc_activity_jigsaw");
  }

  @Override public void initView() {
    // The close handlers do nothing in their own call methods; the closing work is done in
    // callBack below by checking the event type.
    EventPool.getInstance().addEvent("closeAllEvent", new CloseAllEvent());
    EventPool.getInstance().addEvent("closeEvent", new CloseEvent());
    EventPool.getInstance().addEvent("jumpEvent", new JumpEvent());
    EventPool.getInstance().addEvent("reportEvent", new ReportEvent());
    showProgress();
    start(pageName, UpDataModel.getUid(), new IRequest() {
      @Override public void onFailure() {
        dismissProgress();
      }

      @Override public void onSuccess() {
        dismissProgress();
      }
    });
  }

  @Override public void onError(String message) {
    super.onError(message);
    // With no rollback route set, the error gets only the superclass handling.
    if (TextUtils.isEmpty(rollbackPath)) {
      return;
    }
    Router.getInstance().build(rollbackPath).navigation(this);
  }

  /**
   * The two checks are independent ifs, and processService is notified after either kind of close;
   * only CloseAllEvent also finishes all activities and calls cancelLogin.
   */
  @Override public void callBack(BaseEvent event) {
    if (event instanceof CloseEvent) {
      finish();
      processService.notifyFinish();
    }
    if (event instanceof CloseAllEvent) {
      finishAllActivities();
      cancelLogin();
      processService.notifyFinish();
    }
  }
}
