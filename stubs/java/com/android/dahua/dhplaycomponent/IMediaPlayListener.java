package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.PlayStatusType;

/**
 * Stand-in for the player component's status listener (the player, a renderer, is not to be had here).
 */
public interface IMediaPlayListener {
    void onPlayeStatusCallback(int winIndex, PlayStatusType statusType, int code);
}
