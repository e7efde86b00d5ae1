package com.android.business.entity;

/**
 * Stand-in for the video platform SDK's entity base (the SDK is not to be had): a plain base; nothing calls a member.
 */
public class DataInfo {
}
