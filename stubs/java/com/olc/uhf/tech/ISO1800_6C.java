// Stand-in for the UHF reader SDK's ISO 18000-6C tag access (a device): an inventory reports the tags that are
// in front of the reader now (the system property "olc.uhf.tags"), and none when none are there.
package com.olc.uhf.tech;

import android.os.RemoteException;

import com.olc.uhf.UhfAdapter;

import java.util.ArrayList;
import java.util.List;

public class ISO1800_6C {
    public void inventory(IUhfCallback callback) {
        List<String> tags = new ArrayList<>();
        for (String tag : System.getProperty(UhfAdapter.TAGS_PROPERTY, "").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        try {
            callback.doInventory(tags);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public void stopMultiInventory() {
    }
}
