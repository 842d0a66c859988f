/*
 * Fills an ArchiveManagerActivity's three intent-backed fields from its launch intent; a field
 * whose extra is missing keeps its current value.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ArchiveManagerActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the patch dispatcher reports the call as handled, injection is skipped.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 10885, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ArchiveManagerActivity substitute = (ArchiveManagerActivity)target;
    // getExtras() is null when the intent has no extras, so string reads check it first;
    // getString's default keeps the old value.
    substitute.localFilePath = substitute.getIntent().getExtras() == null ? substitute.localFilePath : substitute.getIntent().getExtras().getString("localFilePath", substitute.localFilePath);
    substitute.localArchiveDesc = substitute.getIntent().getExtras() == null ? substitute.localArchiveDesc : substitute.getIntent().getExtras().getString("localArchiveDesc", substitute.localArchiveDesc);
    // getLongExtra returns the default itself when no extras exist.
    substitute.localArchiveTime = substitute.getIntent().getLongExtra("localArchiveTime", substitute.localArchiveTime);
  }
}
