/*
 * Raw Parcelable.Creator that rebuilds GattServiceParcel objects from a Parcel and makes typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class GattServiceParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new GattServiceParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new GattServiceParcel[size];
    }
}
