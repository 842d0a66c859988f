package com.obratix.android.utils;

import com.calvalio.base.area.CountryManager;
import com.calvalio.base.area.CountryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Countries the phone forms offer, from the shared country list; currentIndex is the one chosen
 * in the area popup (0, the first country, until then).
 */
public class CountryCodes {

    public static class Country {
        public String name;
        public int code;

        public Country(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        /** The dialling code, e.g. 86. */
        public int getCode() {
            return code;
        }

        /** The dialling code as shown, e.g. "+86". */
        public String getAreaCode() {
            return "+" + code;
        }
    }

    /**
     * This is loaded once, when the class is first used, so later changes to the shared country
     * list are not picked up.
     */
    public static List<Country> countryList = load();
    /**
     * This index points into countryList, not into the shared list, since skipped entries shift
     * the positions.
     */
    public static int currentIndex = 0;

    public static List<Country> load() {
        List<Country> list = new ArrayList<>();
        for (CountryModel model : CountryManager.getInstance().getCountries()) {
            try {
                // A null or non-numeric country_id is logged and skipped, e.g. " 86 " gives 86
                // after trimming.
                list.add(new Country(model.cname, Integer.parseInt(model.country_id.trim())));
            } catch (Throwable t) {
                LogUtils.printThrowableStackTrace(t);
            }
        }
        return list;
    }
}
