/*
 * A trip identifier and name read from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the CREATOR write and read the two nullable strings in the same order.
 */
package com.melretia.sensa.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TripDTO(
    val tripid: String?,
    val name: String?,
) : Parcelable {

    /**
     * The write order tripid then name must match createFromParcel. Both values may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tripid)
        out.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TripDTO> = object : Parcelable.Creator<TripDTO> {

            // This reads the strings in the order they were written; swapping the two lines would
            // exchange tripid and name.
            override fun createFromParcel(parcel: Parcel) = TripDTO(
                tripid = parcel.readString(),
                name = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<TripDTO?>(size)
        }
    }
}
