/*
 * Supplies one fragment per announcement to a ViewPager through FragmentStatePagerAdapter. The
 * constructor keeps the list and category, opens the show-record preferences and marks every entry
 * as shown at once. getCount and getItem then read that same list, and getItem picks a text, image
 * or web fragment from each entry's template_code. Each of the two methods returns the PatchProxy
 * result instead when it reports isSupported.
 */
package com.calvalio.announcement.view.viewpager;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementShowRecord;
import com.calvalio.announcement.view.AnnouncementImageFragment;
import com.calvalio.announcement.view.AnnouncementTextFragment;
import com.calvalio.announcement.view.AnnouncementWebFragment;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import gsc.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class AnnouncementPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 公告条目
     **/
    public List<AnnouncementResModel.AnnouncementDetailData> announcements;
    public SharedPreferences prefs;
    /**
     * 分类
     **/
    public String category;


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list must be non-null, since it is iterated here. Entries are recorded when the adapter
     * is built, not when their pages appear.
     */
    public AnnouncementPagerAdapter(Context context, FragmentManager fm, List<AnnouncementResModel.AnnouncementDetailData> announcements, String category) {
        super(fm);
        this.announcements = announcements;
        prefs = AnnouncementShowRecord.getPreferences(context);
        this.category = category;
        //遍历，记录到本地sp文件中
        for (int idx = 0; idx < announcements.size(); idx++) {
            // notice_id is passed as a string; an id listed twice makes recordShow run twice.
            AnnouncementShowRecord.recordShow(prefs, String.valueOf(announcements.get(idx).notice_id));
        }
    }

    //获取条目内容布局个数
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11425, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }else {
            return announcements.size();
        }
    }

    //获取条目内容布局
    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 11424, new Class[] {Integer.TYPE},
                Fragment.class);
        if(result.isSupported){
            return (Fragment) result.result;
        }else {
            // "1".equals keeps a null template_code out of the first two branches, so it falls
            // through to the web fragment. For example, codes "1", "2" and "7" give text, image
            // and web fragments. The text fragment gets only title and template_src.text, while
            // the other two get the category and the whole entry.
            if ("1".equals(announcements.get(position).template_code)) {
                return new AnnouncementTextFragment(announcements.get(position).title, announcements.get(position).template_src.text);
            } else if ("2".equals(announcements.get(position).template_code)) {
                return new AnnouncementImageFragment(category, announcements.get(position));
            } else {
                return new AnnouncementWebFragment(category, announcements.get(position));
            }
        }
    }
}
