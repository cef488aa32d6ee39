/*
 * Stand-in for the Huawei ID app's OAID service interface, here since it can't be had. Its Stub
 * answers in-process binders only: the example and tests hand one to Robolectric's bindService.
 */
package com.uodis.opendevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, where AIDL-generated code would wrap it
         * in a proxy.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            return binder == null ? null : (OpenDeviceIdentifierService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
