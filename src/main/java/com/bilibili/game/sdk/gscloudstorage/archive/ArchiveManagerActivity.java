/*
 * Shows the archive-management screen: onCreate initialises the router, injects the three
 * autowired fields from the launching intent, inflates a layout looked up by name and puts an
 * ArchiveManagerFragment built from those fields into the container view.
 */
package com.bilibili.game.sdk.gscloudstorage.archive;

import android.app.Activity;
import android.os.Bundle;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * <p>
 * 管理存档界面
 *
 */
@Route(path = "/gs_cloud_storage/ArchiveManagerActivity")
public class ArchiveManagerActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired
    public String localFilePath;
    @Autowired
    public String localArchiveDesc;
    @Autowired
    public long localArchiveTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10884,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Router.init(getApplication());
        // Must run before newInstance below; otherwise the fragment gets null, null and 0 instead
        // of the intent values.
        Router.getInstance().inject(this);
        setContentView(ResourceUtil.getLayoutId(this, "cs_layout_archive_manager_activity"));
        ArchiveManagerFragment fragment = ArchiveManagerFragment.newInstance(localFilePath, localArchiveDesc, localArchiveTime);
        // replace drops any fragment already in the container; the tag lets it be found later by
        // name.
        getFragmentManager().beginTransaction()
                .replace(ResourceUtil.getId(this, "container"), fragment, "ArchiveManagerFragment")
                .commit();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
        return;
    }
}
