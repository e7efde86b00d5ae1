// Stand-in for the UHF reader SDK's manager (a device): see UhfAdapter.
package com.olc.uhf;

import com.olc.uhf.tech.ISO1800_6C;

public class UhfManager {
    private final ISO1800_6C iso18000_6c = new ISO1800_6C();
    private boolean open;

    public boolean open() {
        open = true;
        return true;
    }

    public void close() {
        open = false;
    }

    public ISO1800_6C getISO1800_6C() {
        return iso18000_6c;
    }
}
