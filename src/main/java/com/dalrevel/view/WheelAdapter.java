package com.dalrevel.view;

/**
 * Wheel demoviews adapter interface
 */
public interface WheelAdapter {

    /**
     * Gets demoviews items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a demoviews item by index
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * @return the maximum length of demoviews items
     */
    public int getMaximumLength();
}
