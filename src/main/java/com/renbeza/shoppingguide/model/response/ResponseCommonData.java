/*
 * Keeps its own status field instead of extending ResponseData. getData() and then getEditor_say()
 * reach the editor page, and either may be null when absent.
 */
package com.renbeza.shoppingguide.model.response;

import com.renbeza.shoppingguide.model.CommonEditorSayBean;

/**
 * 通用初始化数据 home/index-init
 */
public class ResponseCommonData {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommonEditorSayBean editor_say;

        public CommonEditorSayBean getEditor_say() {
            return editor_say;
        }
    }
}
