/*
 * A plain data holder for the floating-ball config, filled by Gson from the init response, so each
 * field name must match its snake_case JSON key. FloatingServiceImpl reads it to decide whether to
 * show the menu, trims its module list in place and passes its live settings on. The int flags
 * count as on only when they equal 1, except the live flag, which turns live off only when it is
 * 0.
 */
package com.calvalio.floatball.model;

import java.util.List;

public class FloatingBean {

    /**
     * A null value, a flag other than 1 or an empty module list means no floating menu is shown.
     */
    public FloatConfig float_config;
    /**
     * When present, all four fields are pushed to LiveUtils. If it is null or its flag is 0,
     * OPEN_LIVE modules are removed.
     */
    public LiveConfig live_config;
    /**
     * Not read by the shown code; it travels to FloatingManager with the rest of the bean through
     * setFloatingBean.
     */
    public List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }

    public FloatConfig getFloat_config() {
        return float_config;
    }

    public LiveConfig getLive_config() {
        return live_config;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setFloat_config(FloatConfig float_config) {
        this.float_config = float_config;
    }

    public void setLive_config(LiveConfig live_config) {
        this.live_config = live_config;
    }

    public static class FloatConfig {

        /**
         * Only exactly 1 enables the menu; 0, 2 or a missing key (default 0) all disable it.
         */
        public int is_enable;
        public int guide_display_num;
        /**
         * isOpenFloatingMenu removes entries from this list during iteration, so it must be a
         * mutable list, which the ArrayList that Gson builds for List fields is.
         */
        public List<Module> modules;

        public int getGuide_display_num() {
            return guide_display_num;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public List<Module> getModules() {
            return modules;
        }

        public void setGuide_display_num(int guide_display_num) {
            this.guide_display_num = guide_display_num;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }

        public void setModules(List<Module> modules) {
            this.modules = modules;
        }
    }

    /**
     * A menu entry whose type is compared case-sensitively with "OPEN_LIVE". Any entry whose
     * is_enable is not 1 is dropped.
     */
    public static class Module{

        public int is_enable;
        public String type;

        public int getIs_enable() {
            return is_enable;
        }

        public String getType() {
            return type;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The fields are passed to LiveUtils.setLiveConfig in the order area, display count, download
     * URL, flag.
     */
    public static class LiveConfig {

        public String area_id;
        public String bili_app_download_url;
        public int guide_display_num;
        /**
         * Only 0 drops OPEN_LIVE modules, so a value such as 2 leaves them in the menu.
         */
        public int is_enable;

        public String getArea_id() {
            return area_id;
        }

        public String getBili_app_download_url() {
            return bili_app_download_url;
        }

        public int getGuide_display_num() {
            return guide_display_num;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public void setBili_app_download_url(String bili_app_download_url) {
            this.bili_app_download_url = bili_app_download_url;
        }

        public void setGuide_display_num(int guide_display_num) {
            this.guide_display_num = guide_display_num;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }
    }

    /**
     * Three free-text strings that are carried along without processing here.
     */
    public static class Contact {

        public String content;
        public String name;
        public String remark;

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * The nested classes have no toString, so they print as default Object strings.
     */
    @Override
    public String toString() {
        return "FloatingBean{" +
                "float_config=" + float_config +
                ", live_config=" + live_config +
                ", contacts=" + contacts +
                '}';
    }
}
