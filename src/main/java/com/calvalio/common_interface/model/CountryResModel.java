package com.calvalio.common_interface.model;

import com.calvalio.base.model.BaseResModel;

/**
 * 功能: 国家结果实体类
 *
 */
public class CountryResModel extends BaseResModel {

    /**
     * 国家列表
     */
    public String countryList;

}
