/*
 * Integer codes for the stream play types main, assist, third and self, numbered 1 to 4.
 */
package com.android.dahua.mediaplayermodule.common;

/**
 *码流播放类型
 */

public class StreamModeType {
    public static final int Stream_Main_Type = 0x00000001;
    public static final int Stream_Assist_Type=0x00000002;
    public static final int Stream_Third_Type = 0x00000003;
    public static final int Stream_Self_Type = 0x00000004;

}
