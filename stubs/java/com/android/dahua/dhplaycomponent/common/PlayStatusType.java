package com.android.dahua.dhplaycomponent.common;

/**
 * Stand-in for the player component's play states: the error states the app reads, and the states the stand-in
 * player passes through.
 */
public enum PlayStatusType {
    eNetworkaAbort, ePlayFailed, eBadFile, eStatusUnknow, eStatusTimeOut, ePlaying, ePaused, eStopped
}
