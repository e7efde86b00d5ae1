// Stand-in for the UHF reader SDK's callback interface (an AIDL interface on the device).
package com.olc.uhf.tech;

import android.os.Binder;
import android.os.RemoteException;

import java.util.List;

public interface IUhfCallback {
    void doTIDAndEPC(List<String> epcTids) throws RemoteException;

    void doInventory(List<String> epcTids) throws RemoteException;

    abstract class Stub extends Binder implements IUhfCallback {
    }
}
