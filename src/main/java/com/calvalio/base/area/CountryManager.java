/*
 * Keeps one shared list of CountryModel behind a lazily created instance. setCountries overwrites
 * the list contents with a caller's non-empty list, and getCountries returns that list, falling
 * back to a built-in default table whenever it is empty or null. Callers receive the live list
 * object rather than a copy, so changes they make show up for every later caller.
 */
package com.calvalio.base.area;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CountryManager {
    public static CountryManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so the first getCountries call loads the defaults unless setCountries has run
     * first.
     */
    public List<CountryModel> countries = new ArrayList();

    public static CountryManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 11747, new Class[0], CountryManager.class);
        if (proxyResult.isSupported) {
            return (CountryManager) proxyResult.result;
        }
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new CountryManager();
        }
        return instance;
    }

    public void setCountries(List<CountryModel> countries) {
        // A null or empty argument is ignored and the current list is left as is; otherwise the
        // elements are copied into the current list object instead of keeping the caller's list.
        if (!PatchProxy.proxy(new Object[]{countries}, this, changeQuickRedirect, false, 11748, new Class[]{List.class}, Void.TYPE).isSupported && countries != null && !countries.isEmpty()) {
            this.countries.clear();
            this.countries.addAll(countries);
        }
    }

    public final void initCountries() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11750, new Class[0], Void.TYPE).isSupported) {
            // A fresh ArrayList replaces the field, so a list returned before this call keeps its
            // old contents.
            this.countries = new ArrayList();
            // Each entry is id, display name, country_id, and they are added in this order, which
            // is the order getCountries returns. ids do not follow position, and two entries share
            // country_id 1, so country_id does not identify an entry.
            CountryModel model1 = new CountryModel("1", "中国大陆", "86");
            CountryModel model2 = new CountryModel("5", "中国香港特别行政区", "852");
            CountryModel model3 = new CountryModel("2", "中国澳门特别行政区", "853");
            CountryModel model4 = new CountryModel("3", "中国台湾", "886");
            CountryModel model5 = new CountryModel("4", "美国", "1");
            CountryModel model6 = new CountryModel("6", "比利时", "32");
            CountryModel model7 = new CountryModel("7", "澳大利亚", "61");
            CountryModel model8 = new CountryModel("8", "法国", "33");
            CountryModel model9 = new CountryModel("9", "加拿大", "1");
            CountryModel model10 = new CountryModel("10", "日本", "81");
            CountryModel model11 = new CountryModel("11", "新加坡", "65");
            CountryModel model12 = new CountryModel("12", "韩国", "82");
            CountryModel model13 = new CountryModel("13", "马来西亚", "60");
            CountryModel model14 = new CountryModel("14", "英国", "44");
            CountryModel model15 = new CountryModel("15", "意大利", "39");
            CountryModel model16 = new CountryModel("16", "德国", "49");
            CountryModel model17 = new CountryModel("18", "俄罗斯", "7");
            CountryModel model18 = new CountryModel("19", "新西兰", "64");
            this.countries.add(model1);
            this.countries.add(model2);
            this.countries.add(model3);
            this.countries.add(model4);
            this.countries.add(model5);
            this.countries.add(model6);
            this.countries.add(model7);
            this.countries.add(model8);
            this.countries.add(model9);
            this.countries.add(model10);
            this.countries.add(model11);
            this.countries.add(model12);
            this.countries.add(model13);
            this.countries.add(model14);
            this.countries.add(model15);
            this.countries.add(model16);
            this.countries.add(model17);
            this.countries.add(model18);
        }
    }

    public List<CountryModel> getCountries() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11749, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // An empty list, whether never set or cleared by a caller, triggers the defaults;
        // setCountries cannot empty it because it ignores empty input.
        if (this.countries == null || this.countries.isEmpty()) {
            initCountries();
        }
        return this.countries;
    }
}
