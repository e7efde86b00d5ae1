/*
 * Holds four dialog texts, set once in the constructor and read through getters. Because it is
 * Serializable, it can travel as an Intent or Bundle extra.
 */
package com.mm.android.commonlib.base.entity;

import java.io.Serializable;

/**
 * The texts of UpDateVersionDialog: the message (scrolling or not) and the two buttons.
 */
public class ApkUpdateDialogEntity implements Serializable {
    private final String content;
    private final String contentNoScroll;
    private final String cancel;
    /**
     * certain is the confirming button's text and cancel the other button's.
     */
    private final String certain;

    public ApkUpdateDialogEntity(String content, String contentNoScroll, String cancel, String certain) {
        this.content = content;
        this.contentNoScroll = contentNoScroll;
        this.cancel = cancel;
        this.certain = certain;
    }

    public String getContent() {
        return content;
    }

    public String getContentNoScroll() {
        return contentNoScroll;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCertain() {
        return certain;
    }
}
