package app.database

/**
 * The binder sees positions only, not names, so indices start at 1 and must follow the placeholder
 * order in the SQL.
 */
class InsertMessageBinder(
    private val localId: Long?,
    private val remoteId: String,
    private val eid: String,
    private val senderId: String,
    private val latitude: Double?,
    private val isRead: Boolean,
    private val isInitiatedByMe: Boolean,
    private val threadId: Long?,
    private val sentAt: Long?
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
            b(2, remoteId)
            b(3, eid)
            b(4, senderId)
            e(5, latitude)
            // Booleans are stored as 1 or 0, the encoding the row mappers read back by comparing
            // with 1.
            d(6, if (isRead) 1L else 0L)
            d(7, if (isInitiatedByMe) 1L else 0L)
            d(8, threadId)
            d(9, sentAt)
        }
    }
}

class InsertLinkBinder(
    private val localId: Long?,
    private val url: String,
    private val position: Long?
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
            b(2, url)
            d(3, position)
        }
    }
}

class DeleteMessageBinder(
    private val localId: Long?
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        binder.d(1, localId)
    }
}

class UpdateFlagByIdBinder(
    private val flag: Boolean,
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, if (flag) 1L else 0L)
            d(2, localId)
        }
    }
}

class DeleteRecipientBinder(
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
        }
    }
}

class SetNameByIdBinder(
    private val value: String,
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            b(1, value)
            d(2, localId)
        }
    }
}

class DeleteById(
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
        }
    }
}

class DeleteLocationBinder(
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
        }
    }
}

class UpdateCountByIdBinder(
    private val count: Int,
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            // The count is widened to Long for d, and every Int fits, so no value changes.
            d(1, count.toLong())
            d(2, localId)
        }
    }
}

class SetStringByIdBinder(
    private val value: String,
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            b(1, value)
            d(2, localId)
        }
    }
}

/**
 * Binds the same five positions in the same order as UpdateMessageFlagsBinder. The eid String sits
 * at index 3, and the three flags go in as 1 or 0.
 */
class ReplaceMessageFlagsBinder(
    private val localId: Long?,
    private val read: Boolean,
    private val eid: String,
    private val opened: Boolean,
    private val isInitiatedByMe: Boolean
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
            d(2, if (read) 1L else 0L)
            b(3, eid)
            d(4, if (opened) 1L else 0L)
            d(5, if (isInitiatedByMe) 1L else 0L)
        }
    }
}

class UpdateStringByIdBinder(
    private val value: String,
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            b(1, value)
            d(2, localId)
        }
    }
}

class DeleteAttachmentBinder(
    private val localId: Long
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
        }
    }
}

class UpdateMessageFlagsBinder(
    private val localId: Long?,
    private val read: Boolean,
    private val eid: String,
    private val opened: Boolean,
    private val isInitiatedByMe: Boolean
) : (gc.e_2) -> Unit {
    override fun invoke(binder: gc.e_2) {
        with(binder) {
            d(1, localId)
            d(2, if (read) 1L else 0L)
            b(3, eid)
            d(4, if (opened) 1L else 0L)
            d(5, if (isInitiatedByMe) 1L else 0L)
        }
    }
}
