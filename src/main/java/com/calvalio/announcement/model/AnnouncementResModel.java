/*
 * Parsed announcement response holding a request id, status fields and data with a display cap and
 * the notice list. Each notice carries an id, template code, show rule, title and content fields.
 * It also has a local flag that displayModel clears when filtering rejects the notice.
 */
package com.calvalio.announcement.model;

import java.util.List;

public class AnnouncementResModel {
    public String code;
    public String msg;
    public String request_id;
    public AnnouncementData data;

    public class AnnouncementData {
        /**
         * Maximum number of notices displayModel keeps, checked after each accepted notice.
         */
        public int show_limit_num;
        public List<AnnouncementDetailData> notices;
    }

    public class AnnouncementDetailData {
        public String notice_id;
        public String template_code;
        public int show_rule;
        public String title;
        public boolean localShow = true;// 用于标识此次是否展示了此通知
        public AnnouncementContentData template_src;
    }

    public class AnnouncementContentData {
        public String text;
        public String h5_url;
        public String pic_url;
        public String redirect_view_by;
        public String redirect_view_by_without_bili;
        public String pic_redirect_url;
        public String pic_redirect_url_without_bili;
    }
}
