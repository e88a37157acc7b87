package cz.garrolix.android.common.util

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A Parcelable written as its Java serialization, for plain data classes. Each class still
 * declares its own CREATOR: `@JvmField val CREATOR = SerialCreator(X::class.java)`.
 */
interface SerialParcelable : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)
}

class SerialCreator<T : Serializable>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = type.cast(source.readSerializable())!!

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
