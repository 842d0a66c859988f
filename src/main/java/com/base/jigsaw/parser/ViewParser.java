/*
 * Decodes the page JSON in a data block into a PageBean and caches it in ViewCache under the
 * package id as text; any failure is silently dropped.
 */
package com.base.jigsaw.parser;

import com.base.jigsaw.cache.ViewCache;

import com.google.gson.Gson;

/**
 * 页面json解析类
 */
public class ViewParser {

    public void parser(BaseBean.DataString dataKString){
        try {
            PageBean pageBean = new Gson().fromJson(dataKString.getDynamicJson(), PageBean.class);
            ViewCache.getInstance().addParserView(String.valueOf(dataKString.getPackageId()),pageBean);
        } catch (Exception e) {
        }
    }
}
