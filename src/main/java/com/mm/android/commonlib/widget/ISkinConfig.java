/*
 * Lets a view be told whether to switch skin and report that setting back.
 */
package com.mm.android.commonlib.widget;

public interface ISkinConfig {
    void setNeedTransSkin(boolean needTransSkin);
    boolean isNeedTransSkin();
}
