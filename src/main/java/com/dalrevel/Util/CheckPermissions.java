/*
 * Checks whether microphone and camera access actually work by opening the hardware and treating
 * any exception as a denial, instead of asking which permissions are granted. isVoicePermission is
 * an instance method, while isCaimePermission is static.
 */
package com.dalrevel.Util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class CheckPermissions {
	/**
	 * 检测麦克风权限是否开启
	 * @return true 为开启，false为关闭
	 */
	public boolean isVoicePermission(){
	    try {
	        int SAMPLE_RATE_IN_HZ = 22050;
	        // The buffer size is the platform minimum for 22050 Hz mono 16-bit PCM, the same
	        // format passed to the recorder below.
	        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
	                AudioFormat.CHANNEL_CONFIGURATION_MONO,
	                AudioFormat.ENCODING_PCM_16BIT);
	        AudioRecord am = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	        am.startRecording();
	        // A recorder that cannot capture stays in the stopped state after startRecording, and
	        // that state is read as no permission.
	        int re = am.getRecordingState();
	        if(re == AudioRecord.RECORDSTATE_STOPPED){
	            return false;
	        }else{
	            am.release();
	            return true;
	        }
	    } catch (Exception e) {
	        return false;
	    }
	}
	/**
	 * 检测相机权限是否开启
	 * @return true 为开启，false为没开启
	 */
	public static boolean isCaimePermission() {    
		Camera mCamera = null;
	    try {
	        // Opening camera 0 and round-tripping its parameters throws when access is blocked or
	        // the camera cannot be opened, and either case returns false.
	        mCamera = Camera.open(0);
	        Camera.Parameters mParameters = mCamera.getParameters();
	        mCamera.setParameters(mParameters);
	    } catch (Exception e) {
	        return false;
	    }
	    // Reached only when opening succeeded, so the camera is released before true is reported.
	    if (mCamera != null) {
	        mCamera.release();
	    }
	    return true;
	}
}
