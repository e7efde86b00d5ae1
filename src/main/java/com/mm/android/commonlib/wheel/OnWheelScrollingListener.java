package com.mm.android.commonlib.wheel;

/**
 * wheel view scroll listener interface
 */
public interface OnWheelScrollingListener {

    /**
     * Callback method to be invoked when scrolling started
     * 
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling finished
     * 
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
