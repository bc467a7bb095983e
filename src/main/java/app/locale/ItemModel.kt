/*
 * An immutable item record with a prefix, a type, country details, a status flag and a sync time,
 * made Parcelable by hand so it can be passed through a Parcel. writeToParcel and
 * ProductCreator.createFromParcel must handle the fields in the same order. CREATOR is the field
 * Android looks up when reading the item back.
 */
package app.locale

import android.os.Parcel
import android.os.Parcelable

data class ItemModel(val prefix: String? = null,
                     val type: String? = null,
                     val countryId: String? = null,
                     val countryName: String? = null,
                     val countryFlag: String? = null,
                     val status: Boolean = false,
                     val syncedOn: Long? = -1L) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(prefix)
        parcel.writeString(type)
        parcel.writeString(countryId)
        parcel.writeString(countryName)
        parcel.writeString(countryFlag)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (status) 1 else 0)

        // A presence flag comes before the nullable Long: null writes only 0, while the default
        // -1L writes 1 and then -1, so null and -1 stay distinct after a round trip.
        if (syncedOn != null)
        {
            parcel.writeInt(1)
            parcel.writeLong(syncedOn)
        }
        else
        {
            parcel.writeInt(0)
        }
    }

    class ProductCreator : Parcelable.Creator<ItemModel>
    {
        override fun createFromParcel(parcel: Parcel): ItemModel
        {
            // Arguments are read in the exact order writeToParcel wrote them; the last argument
            // reads the presence flag first and reads a Long only when the flag is non-zero.
            return ItemModel(parcel.readString(),
                             parcel.readString(),
                             parcel.readString(),
                             parcel.readString(),
                             parcel.readString(),
                             parcel.readInt() != 0,
                             if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<ItemModel?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        // JvmField exposes CREATOR as a static field, which is where the Android Parcelable
        // machinery looks for it.
        @JvmField
        val CREATOR: Parcelable.Creator<ItemModel> = ProductCreator()
    }
}
