package com.dalrevel.view;

/**
 * wheel view scroll listener interface
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started
     * 
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling started
     *
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelViewThree wheel);
    
    /**
     * Callback method to be invoked when scrolling finished
     * 
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling finished
     *
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelViewThree wheel);
}
