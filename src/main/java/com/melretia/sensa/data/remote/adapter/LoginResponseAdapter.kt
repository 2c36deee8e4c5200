package com.melretia.sensa.data.remote.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import com.melretia.sensa.data.remote.model.LoginMessage

/**
 * Lets a login body be either a success object or a bare error string. A JSON null makes
 * nextString throw.
 */
class LoginResponseAdapter {
    // An object is a successful login; anything else is read as the error message
    @FromJson
    fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<LoginMessage.LoginSuccess>): LoginMessage? =
        if (jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT) delegate.fromJson(jsonReader)
        else LoginMessage.LoginError(jsonReader.nextString())

    /**
     * This adapter only reads responses, so writing a LoginMessage always throws.
     */
    @ToJson
    fun toJson(value: LoginMessage): String = throw UnsupportedOperationException()
}
