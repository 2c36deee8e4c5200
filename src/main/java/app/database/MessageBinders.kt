/*
 * Holds the binders that fill the positional placeholders of message-table statements. Each binder
 * captures its arguments in the constructor, and the driver calls invoke on the prepared statement
 * before executing it. A nullable Long, String or Double argument binds SQL NULL when it is null.
 * Several classes share one shape (a single localId, or a value followed by a localId) and differ
 * only in name, so any of them fits SQL with that placeholder layout.
 */
package app.database

/**
 * The binder sees positions only, not names, so indices start at 1 and must follow the placeholder
 * order in the SQL.
 */
class InsertAlertBinder(
    private val localId: Long?,
    private val title: String,
    private val description: String?,
    private val geometry: String,
    private val radius: Double?,
    private val solved: Boolean,
    private val isRead: Boolean,
    private val iconId: Long?,
    private val metadataRef: Long?
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    /**
     * Nine positions. For example, a zone with no radius and no icon binds NULL at positions 5 and
     * 8.
     */
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
            bindString(2, title)
            bindString(3, description)
            bindString(4, geometry)
            bindDouble(5, radius)
            // Booleans are stored as 1 or 0, the encoding the row mappers read back by comparing
            // with 1.
            bindLong(6, if (solved) 1L else 0L)
            bindLong(7, if (isRead) 1L else 0L)
            bindLong(8, iconId)
            // metadataRef is bound last, so the SQL must list it ninth.
            bindLong(9, metadataRef)
        }
    }
}

/**
 * Three positions: localId, url, then position. A null position binds NULL.
 */
class InsertLinkBinder(
    private val localId: Long?,
    private val url: String,
    private val position: Long?
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
            bindString(2, url)
            bindLong(3, position)
        }
    }
}

/**
 * Binds one position. localId is nullable here, unlike the other single-id binders below, so it
 * may bind NULL.
 */
class DeleteMessageBinder(
    private val localId: Long?
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        binder.bindLong(1, localId)
    }
}

/**
 * The flag comes before the id, so the SQL must have its SET placeholder before the WHERE one. For
 * example, flag true and localId 7 bind 1, then 7.
 */
class UpdateFlagByIdBinder(
    private val flag: Boolean,
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, if (flag) 1L else 0L)
            bindLong(2, localId)
        }
    }
}

/**
 * Same shape as DeleteById, DeleteLocationBinder and DeleteAttachmentBinder: one non-null id at
 * position 1.
 */
class DeleteRecipientBinder(
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
        }
    }
}

/**
 * Same shape as SetStringByIdBinder and UpdateStringByIdBinder: the string at 1 and the id at 2.
 */
class SetNameByIdBinder(
    private val value: String,
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindString(1, value)
            bindLong(2, localId)
        }
    }
}

class DeleteById(
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
        }
    }
}

class DeleteLocationBinder(
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
        }
    }
}

/**
 * The count goes at position 1 and the id at 2, so the SQL must order its placeholders the same
 * way.
 */
class UpdateCountByIdBinder(
    private val count: Int,
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            // The count is widened to Long for d, and every Int fits, so no value changes.
            bindLong(1, count.toLong())
            bindLong(2, localId)
        }
    }
}

class SetStringByIdBinder(
    private val value: String,
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindString(1, value)
            bindLong(2, localId)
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
    private val eid: String?,
    private val opened: Boolean,
    private val isInitiatedByMe: Boolean
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    /**
     * eid is nullable here and binds NULL when absent. That is the only difference from
     * UpdateMessageFlagsBinder, whose eid must be non-null.
     */
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
            bindLong(2, if (read) 1L else 0L)
            bindString(3, eid)
            bindLong(4, if (opened) 1L else 0L)
            bindLong(5, if (isInitiatedByMe) 1L else 0L)
        }
    }
}

class UpdateStringByIdBinder(
    private val value: String,
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindString(1, value)
            bindLong(2, localId)
        }
    }
}

class DeleteAttachmentBinder(
    private val localId: Long
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
        }
    }
}

class UpdateMessageFlagsBinder(
    private val localId: Long?,
    private val read: Boolean,
    private val eid: String,
    private val opened: Boolean,
    private val isInitiatedByMe: Boolean
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
    /**
     * For example, (null, true, "e1", false, true) binds NULL, 1, "e1", 0, 1.
     */
    override fun invoke(binder: com.squareup.sqldelight.db.SqlPreparedStatement) {
        with(binder) {
            bindLong(1, localId)
            bindLong(2, if (read) 1L else 0L)
            bindString(3, eid)
            bindLong(4, if (opened) 1L else 0L)
            bindLong(5, if (isInitiatedByMe) 1L else 0L)
        }
    }
}
