// Stand-in for the cloud TTS SDK's error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
