// Stand-in for the cloud TTS SDK (a remote service): the text is handed to Android's own TextToSpeech, and the
// listener is told when speaking begins and when it is done (or why it failed).
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private SynthesizerListener listener;
    private volatile boolean speaking;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        tts = new TextToSpeech(context, status -> initListener.onInit(status));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                speaking = false;
                listener.onCompleted(null);
            }

            @Override
            public void onError(String utteranceId) {
                speaking = false;
                listener.onCompleted(new SpeechError("speech failed"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer(context, initListener);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** The engine and voice are chosen by the device's TextToSpeech here. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        speaking = true;
        listener.onSpeakBegin();
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        if (result != TextToSpeech.SUCCESS) {
            speaking = false;
            listener.onCompleted(new SpeechError("speech failed: " + result));
        }
        return result;
    }

    public boolean destroy() {
        tts.shutdown();
        return true;
    }
}
