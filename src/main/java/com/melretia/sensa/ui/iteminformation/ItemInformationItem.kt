/*
 * Parcelable page data: writeToParcel writes title, image path and description in that order, and
 * CREATOR reads them back in the same order. A null title or description read back becomes an
 * empty string, while imagePath stays nullable.
 */
package com.melretia.sensa.ui.iteminformation

import android.os.Parcel
import android.os.Parcelable

/** One page of the item information screen. */
class ItemInformationItem(val title: String, val imagePath: String?, val description: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(imagePath)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ItemInformationItem> {
        override fun createFromParcel(source: Parcel) =
            ItemInformationItem(source.readString() ?: "", source.readString(), source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<ItemInformationItem>(size)
    }
}
