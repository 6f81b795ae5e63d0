/*
 * Rebuilds CharacteristicParcel objects from a Parcel and makes typed arrays of them for the raw
 * Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

class CharacteristicParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new CharacteristicParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new CharacteristicParcel[size];
    }
}
