/*
 * Each init call plays a 150 ms beep at full notification volume; the tone generator is created on
 * the first call and reused after that.
 */
package com.dalrevel.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 读卡提示音：读卡器就绪时响一声
 */
public class DevBeep {
    private static ToneGenerator toneGenerator;

    public static void init(Context context) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
