/*
 * Builds the SQLDelight database object around one SqlDriver. It stores the five column adapters,
 * then creates one query object per table group; each query object gets this database and the same
 * driver, so all of them share the driver and can reach the adapters. Callers get those query
 * objects through the DaoProvider overrides or through many alias properties and functions, which
 * all return the same five stored instances. SchemaCallback declares schema version 1 and, on
 * creation, runs one CREATE TABLE statement per table through the driver. The adapters must be
 * assigned before the query objects are built, and the declaration order makes that happen.
 */
package app.database

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Holds the column adapters and one query object per table group, and hands those objects out as
 * DAOs.
 */
class AppDatabase(
    driver: SqlDriver,
    conversationAdapter: Conversation.Adapter,
    memberAdapter: Member.Adapter,
    messageAdapter: Message.Adapter,
    messageLogAdapter: MessageLog.Adapter,
    veldaNorAdapter: VeldaNor.Adapter,
) : TransacterImpl(driver), DaoProvider {
    /**
     * Assigned only in the init block below and never reassigned. They are internal, so other code
     * in this module can read them through the database instance that each query object receives.
     */
    internal val conversationAdapter: Conversation.Adapter
    internal val memberAdapter: Member.Adapter
    internal val messageAdapter: Message.Adapter
    internal val messageLogAdapter: MessageLog.Adapter
    internal val veldaNorAdapter: VeldaNor.Adapter

    /**
     * This block runs before the query properties below are initialised. Each query object
     * receives this database, so the adapters are already set when it is built.
     */
    init {
        this.conversationAdapter = conversationAdapter
        this.memberAdapter = memberAdapter
        this.messageAdapter = messageAdapter
        this.messageLogAdapter = messageLogAdapter
        this.veldaNorAdapter = veldaNorAdapter
    }

    /**
     * All five query objects go through the one driver passed to the constructor, the same driver
     * this TransacterImpl uses, so their statements share whatever transaction is opened through
     * this database.
     */
    internal val conversationQueries: ConversationQueries = ConversationQueries(this, driver)
    internal val memberQueries: MemberQueries = MemberQueries(this, driver)
    /**
     * The MessageQueries instance is stored under the name messageDatabase. Every property and
     * function below that hands out message queries returns this field.
     */
    internal val messageDatabase: MessageQueries = MessageQueries(this, driver)
    internal val trackerRentalQueries: TrackerRentalQueries = TrackerRentalQueries(this, driver)
    internal val trackerQueries: TrackerQueries = TrackerQueries(this, driver)

    // The names under which the callers ask for the query objects above.
    internal val conversationTables get() = messageDatabase
    /**
     * These are custom getters with no backing field, so each read returns the current
     * messageDatabase. Because that is a val, every read gives the same object.
     */
    internal val messageQueries get() = messageDatabase
    internal val database get() = messageDatabase
    /**
     * Each alias returns the stored instance and never builds a new one, so any state a query
     * object holds is the same whichever name a caller uses. These eight functions all return
     * memberQueries.
     */
    fun qrCodeDao() = memberQueries
    fun userQueries() = memberQueries
    fun userDao() = memberQueries
    fun users() = memberQueries
    fun tripDao() = memberQueries
    fun locationQueries() = memberQueries
    fun personQueries() = memberQueries
    fun staffDao() = memberQueries
    /**
     * Three names that return the same conversationQueries object.
     */
    fun conversationQueries() = conversationQueries
    fun conversations() = conversationQueries
    fun conversationDao() = conversationQueries
    /**
     * These eleven functions all return messageDatabase, the same object as the three alias
     * properties above.
     */
    fun messageQueries() = messageDatabase
    fun messageDao() = messageDatabase
    fun messageDb() = messageDatabase
    fun database() = messageDatabase
    fun eventQueries() = messageDatabase
    fun sosQueries() = messageDatabase
    fun alertDao() = messageDatabase
    fun chatDao() = messageDatabase
    fun metadataDao() = messageDatabase
    fun iconDao() = messageDatabase
    fun dao() = messageDatabase
    /**
     * Both rentals() and trackerRentals() return the single trackerRentalQueries instance.
     */
    fun rentals() = trackerRentalQueries
    fun trackerRentals() = trackerRentalQueries
    fun trackerDao() = trackerQueries

    /**
     * When DaoProvider is asked for the conversation DAO, it gets the TrackerRentalQueries
     * instance, as this override's return type declares.
     */
    override fun getConversationDao(): TrackerRentalQueries {
        return trackerRentalQueries
    }

    /**
     * When DaoProvider is asked for the icon DAO, it gets the ConversationQueries instance, as
     * this override's return type declares.
     */
    override fun getIconDao(): ConversationQueries {
        return conversationQueries
    }

    /**
     * Returns the same MessageQueries object as every message alias above.
     */
    override fun getMessageDao(): MessageQueries {
        return messageDatabase
    }

    override fun getTrackerDao(): TrackerQueries {
        return trackerQueries
    }

    override fun getMemberDao(): MemberQueries {
        return memberQueries
    }

    /**
     * Implements SqlDriver.Schema at version 1. Creating a fresh database delegates to onCreate,
     * so every table is made in one pass.
     */
    internal object SchemaCallback : SqlDriver.Schema {
        override val version: Int = 1

        /**
         * This expression body returns onCreate's Unit result, so create and onCreate always run
         * the same statements.
         */
        override fun create(driver: SqlDriver) = onCreate(driver)

        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {}

        fun onConfigure(db: SqlDriver) {}

        // Creates every table of the schema.
        fun onCreate(db: SqlDriver) {
            // Each execute call passes a null identifier, so the driver caches no prepared
            // statement, and 0 bound parameters, because the SQL has no placeholders. The tables
            // are created in an order where every foreign key names a table that already exists.
            // User flags such as logged are INTEGER columns, since SQLite has no boolean type.
            db.execute(null, "CREATE TABLE User (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    semId TEXT NOT NULL,\n" +
                    "    firstName TEXT NOT NULL,\n" +
                    "    lastName TEXT NOT NULL,\n" +
                    "    email TEXT NOT NULL,\n" +
                    "    currentParkId INTEGER NOT NULL,\n" +
                    "    currentLatitude REAL NOT NULL,\n" +
                    "    currentLongitude REAL NOT NULL,\n" +
                    "    etpId INTEGER NOT NULL,\n" +
                    "    globalEid TEXT,\n" +
                    "    logged INTEGER NOT NULL,\n" +
                    "    registeredToSem INTEGER NOT NULL,\n" +
                    "    pushTokenRegistered INTEGER NOT NULL,\n" +
                    "    fakeLocationActivated INTEGER NOT NULL,\n" +
                    "    qrCodePath TEXT,\n" +
                    "    lastSyncTimeStamp INTEGER\n" +
                    ")", 0)
            // Member is keyed by semId, so a second insert with the same semId violates the
            // primary key. Message.senderId refers to this column.
            db.execute(null, "CREATE TABLE Member(\n" +
                    "    semId TEXT PRIMARY KEY,\n" +
                    "    firstName TEXT NOT NULL,\n" +
                    "    lastName TEXT NOT NULL,\n" +
                    "    latitude REAL NOT NULL,\n" +
                    "    longitude REAL NOT NULL,\n" +
                    "    receivedLocationDate INTEGER NOT NULL,\n" +
                    "    type INTEGER NOT NULL\n" +
                    ")", 0)
            // The Iridium and Rockstar columns of TrackerRental are all nullable. senderId and the
            // three flag columns are required.
            db.execute(null, "CREATE TABLE TrackerRental (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    iridiumSSID TEXT,\n" +
                    "    iridiumIMEI TEXT,\n" +
                    "    rockstarName TEXT,\n" +
                    "    rockstarMac TEXT,\n" +
                    "    isRock7activated INTEGER NOT NULL,\n" +
                    "    senderId TEXT NOT NULL,\n" +
                    "    satTrackerRegisteredToSEM INTEGER NOT NULL,\n" +
                    "    satTrackerRegisteredToEtp INTEGER NOT NULL\n" +
                    ")", 0)
            // recipient is stored as a single TEXT value, but MessageRecordFactory expects a
            // Set<String>. The value therefore has to be converted before it reaches that factory.
            db.execute(null, "CREATE TABLE Conversation (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    eid TEXT NOT NULL,\n" +
                    "    recipient TEXT NOT NULL,\n" +
                    "    type INTEGER NOT NULL,\n" +
                    "    opened INTEGER NOT NULL,\n" +
                    "    registered INTEGER NOT NULL,\n" +
                    "    isInitiatedByMe INTEGER NOT NULL,\n" +
                    "    name TEXT NOT NULL\n" +
                    ")", 0)
            db.execute(null, "CREATE TABLE Message (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    type INTEGER NOT NULL,\n" +
                    "    senderId TEXT NOT NULL,\n" +
                    "    parkId INTEGER NOT NULL,\n" +
                    "    transmissionType INTEGER NOT NULL,\n" +
                    "    creationDate INTEGER NOT NULL,\n" +
                    "    sendDate INTEGER NOT NULL,\n" +
                    "    latitude REAL NOT NULL,\n" +
                    "    longitude REAL NOT NULL,\n" +
                    "    rockstarId INTEGER,\n" +
                    "    iridiumId TEXT,\n" +
                    "    conversationId INTEGER,\n" +
                    "    remoteId INTEGER,\n" +
                    "    FOREIGN KEY (conversationId) REFERENCES Conversation(localId),\n" +
                    "    FOREIGN KEY (senderId) REFERENCES Member(semId)\n" +
                    ")", 0)
            // AUTOINCREMENT stops SQLite from reusing the localId of a deleted icon, so an iconId
            // stored elsewhere cannot come to point at a later icon.
            db.execute(null, "CREATE TABLE Icon (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    internalPath TEXT,\n" +
                    "    url TEXT NOT NULL,\n" +
                    "    isDownloaded INTEGER NOT NULL\n" +
                    ")", 0)
            // id is INTEGER PRIMARY KEY without AUTOINCREMENT. An insert may supply it; an insert
            // that omits it gets the next rowid, which can reuse the id of a deleted row.
            db.execute(null, "CREATE TABLE Metadata (\n" +
                    "    id INTEGER PRIMARY KEY,\n" +
                    "    type INTEGER NOT NULL,\n" +
                    "    parkId INTEGER NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    description TEXT NOT NULL,\n" +
                    "    isTouristReport INTEGER NOT NULL,\n" +
                    "    iconId INTEGER,\n" +
                    "    FOREIGN KEY (iconId) REFERENCES Icon(localId)\n" +
                    ")", 0)
            // SosMessage, ChatObservationMessage and TeamMessage have identical columns. Each
            // keeps per-message isMe, content, delivery and read values beside the shared Message
            // row.
            db.execute(null, "CREATE TABLE SosMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    isMe INTEGER NOT NULL,\n" +
                    "    content TEXT,\n" +
                    "    isDelivered INTEGER NOT NULL,\n" +
                    "    isRead INTEGER NOT NULL,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            // AlertMessage links to both Icon and Message. radius and metadataRef are nullable,
            // and metadataRef has no foreign key, so SQLite does not check what it points at.
            db.execute(null, "CREATE TABLE AlertMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    title TEXT NOT NULL,\n" +
                    "    description TEXT,\n" +
                    "    geometry TEXT NOT NULL,\n" +
                    "    solved INTEGER NOT NULL,\n" +
                    "    isRead INTEGER NOT NULL,\n" +
                    "    iconId INTEGER,\n" +
                    "    radius REAL,\n" +
                    "    metadataRef INTEGER,\n" +
                    "    FOREIGN KEY (iconId) REFERENCES Icon(localId),\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            db.execute(null, "CREATE TABLE ObservationMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    categoryId INTEGER NOT NULL,\n" +
                    "    categoryName TEXT,\n" +
                    "    quantity INTEGER NOT NULL,\n" +
                    "    description TEXT,\n" +
                    "    deleted INTEGER NOT NULL,\n" +
                    "    hasChat INTEGER NOT NULL,\n" +
                    "    ref INTEGER,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            db.execute(null, "CREATE TABLE ChatObservationMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    isMe INTEGER NOT NULL,\n" +
                    "    content TEXT,\n" +
                    "    isDelivered INTEGER NOT NULL,\n" +
                    "    isRead INTEGER NOT NULL,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            db.execute(null, "CREATE TABLE TeamMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    isMe INTEGER NOT NULL,\n" +
                    "    content TEXT,\n" +
                    "    isDelivered INTEGER NOT NULL,\n" +
                    "    isRead INTEGER NOT NULL,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            // AckMessage's ref and customEid are nullable and carry no constraint, so an
            // acknowledgement row needs only its Message parent.
            db.execute(null, "CREATE TABLE AckMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    customEid TEXT,\n" +
                    "    ref INTEGER,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            // TrafficMessage must point at a Metadata row, because metadataId is NOT NULL and
            // foreign-keyed to Metadata.id. It also stores its own latitude and longitude,
            // separate from the ones on Message.
            db.execute(null, "CREATE TABLE TrafficMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    trafficRef INTEGER NOT NULL,\n" +
                    "    metadataId INTEGER NOT NULL,\n" +
                    "    latitude REAL NOT NULL,\n" +
                    "    longitude REAL NOT NULL,\n" +
                    "    isReceivedByMessage INTEGER NOT NULL,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId),\n" +
                    "    FOREIGN KEY (metadataId) REFERENCES Metadata(id)\n" +
                    ")", 0)
            db.execute(null, "CREATE TABLE ParkViolationMessage (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    ref INTEGER,\n" +
                    "    FOREIGN KEY (localId) REFERENCES Message(localId)\n" +
                    ")", 0)
            // MessagePicture has its own localId and a separate nullable messageId, so several
            // pictures can point at one message. This differs from the type tables, which are
            // keyed by the message's localId.
            db.execute(null, "CREATE TABLE MessagePicture (\n" +
                    "    localId INTEGER PRIMARY KEY,\n" +
                    "    absolutePath TEXT,\n" +
                    "    isUploaded INTEGER NOT NULL,\n" +
                    "    messageId INTEGER,\n" +
                    "    FOREIGN KEY (messageId) REFERENCES Message(localId)\n" +
                    ")", 0)
            // MessageLog has no foreign keys, so log rows stand apart from Message and are
            // unaffected when messages are deleted.
            db.execute(null, "CREATE TABLE MessageLog (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    received INTEGER NOT NULL,\n" +
                    "    receivedBySat INTEGER NOT NULL,\n" +
                    "    receivedDate INTEGER NOT NULL,\n" +
                    "    transmissionType INTEGER NOT NULL,\n" +
                    "    type INTEGER NOT NULL,\n" +
                    "    content TEXT\n" +
                    ")", 0)
            // VeldaNor has no link to TrackerRental. Here rockstarId is required, whereas
            // Message.rockstarId is nullable.
            db.execute(null, "CREATE TABLE VeldaNor (\n" +
                    "    localId INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    timestamp INTEGER NOT NULL,\n" +
                    "    trackerStatus INTEGER NOT NULL,\n" +
                    "    rockstarId INTEGER NOT NULL\n" +
                    ")", 0)
        }

    }
}
