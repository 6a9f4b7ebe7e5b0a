/*
 * Binds the app info response: status and data come from ResponseData, and data adds version
 * fields plus two maps keyed by int for normal and trade pages. A field absent from the response
 * stays null, so callers check the maps before lookup.
 */
package com.renbeza.shoppingguide.model.response;

import java.util.Map;

/**
 * 应用信息 app/info: 最新版本、下载地址、各页面地址
 */
public class ResponseAppInfo extends ResponseData<ResponseAppInfo.DataBean> {

    public static class DataBean {
        private String app_name;
        private int version_code;
        private String version_name;
        private String download_url;
        private Map<Integer, String> pages;
        private Map<Integer, String> trade_pages;

        public String getApp_name() {
            return app_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDownload_url() {
            return download_url;
        }

        public Map<Integer, String> getPages() {
            return pages;
        }

        public Map<Integer, String> getTrade_pages() {
            return trade_pages;
        }
    }
}
