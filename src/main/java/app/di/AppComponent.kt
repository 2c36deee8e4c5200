/*
 * Builds the app's object graph by hand. Each field holds a provider for one dependency, made
 * through ScopedProviders with a numeric id. SwitchingProvider.get maps each id from 0 to 31 to
 * the code that constructs that type. A branch gets its own dependencies by calling get() on other
 * fields of the same component, so asking for the ETP datasource (id 1) first resolves the ETP
 * Retrofit API (id 2). Two Retrofit clients are assembled, one per backend, along with a
 * SqlDelight messaging database and a Room park database whose DAOs are exposed as separate
 * providers. The companion's factory functions build a new repository on every call instead of
 * going through a provider field.
 */
package app.di

import com.squareup.moshi.Moshi
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.Room
import androidx.room.RoomDatabase
import session.SessionStore
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import app.data.remote.AuthInterceptor
import app.data.remote.SecApi as EppApi
import app.data.remote.EtpApi
import app.data.remote.EtpDatasource
import app.data.remote.SecDatasource
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensadb.SensaParkDatabase
import app.database.RecipientSetAdapter
import app.repository.AuthRepository
import app.repository.MessageRepository
import app.repository.TripRepository
import app.repository.ParkRepository
import app.repository.UserDataStore
import app.resolve.ContextUtils
import com.squareup.sqldelight.android.AndroidSqliteDriver
import network.ConnectivityNetworkMonitor
import app.network.Router
import app.renvivo.Notifier
import app.renvivo.RenviVoImpl
import app.download.DownloadEmplacementTask
import app.download.DownloadIconTask
import app.download.DownloadImageTask
import app.download.MessageRetryTask
import app.download.QrCodeTask
import app.download.UploadPhotoTask
import com.melretia.sensadb.CacheDao
import com.melretia.sensadb.LocationDao
import com.melretia.sensadb.TripDao
import okhttp3.logging.HttpLoggingInterceptor
import app.database.AppDatabase
import app.api.MessageApi
import app.database.MessageDao
import app.database.DatabaseFlowSource
import app.database.GeometryDao
import app.database.MarkerDao
import app.database.SyncDao
import retrofit2.Retrofit
import app.database.Message
import app.database.Conversation
import app.database.Member
import app.database.MessageLog
import app.database.VeldaNor
import javax.inject.Provider as InstanceProvider
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.database.CalendarMillisAdapter
import app.rockstar.RockstarPreferences
import app.rockstar.RockstarRepository
import app.sync.GeometryJsonMapper
import app.sync.ParkInfoMapper
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.concurrent.TimeUnit

class AppComponent(
    @JvmField val applicationModule: ApplicationModule,
    @JvmField val dataModule: CoreModule,
) : AppComponentBase() {
    /**
     * Same instance as this; the subcomponent and service component builders below receive it.
     */
    @JvmField
    val self: AppComponent = this

    /**
     * Id 2 matches the branch that builds the ETP Retrofit interface. Ids do not follow field
     * order, so the number, not the position, links a field to its branch in
     * SwitchingProvider.get.
     */
    @JvmField
    var etpApi: InstanceProvider<EtpApi> = ScopedProviders.scopedProvider(this, 2)

    /**
     * Id 1: the ETP datasource, which wraps whatever etpApi yields.
     */
    @JvmField
    var etpDataSource: InstanceProvider<EtpDatasource> = ScopedProviders.scopedProvider(this, 1)

    /**
     * Id 6: the private SharedPreferences file that SessionStore is built on.
     */
    @JvmField
    var preferences: InstanceProvider<SharedPreferences> = ScopedProviders.scopedProvider(this, 6)

    /**
     * Id 5: session storage, passed to both AuthInterceptor on the SEC client and SecDatasource.
     */
    @JvmField
    var sessionStore: InstanceProvider<SessionStore> = ScopedProviders.scopedProvider(this, 5)

    /**
     * Id 4: the SEC Retrofit interface, imported under the name EppApi. Resolving it reaches
     * sessionStore and then preferences first.
     */
    @JvmField
    var eppApi: InstanceProvider<EppApi> = ScopedProviders.scopedProvider(this, 4)

    /**
     * Id 7: the SqlDelight messaging database, which most DAO, datasource and task branches read.
     */
    @JvmField
    var messagingDatabase: InstanceProvider<AppDatabase> = ScopedProviders.scopedProvider(this, 7)

    @JvmField
    var secDatasource: InstanceProvider<SecDatasource> = ScopedProviders.scopedProvider(this, 3)

    @JvmField
    var databaseFlowSource: InstanceProvider<DatabaseFlowSource> = ScopedProviders.scopedProvider(this, 8)

    /**
     * Id 0: UserDataStore. Resolving it builds a new AuthRepository, and through it reaches
     * etpDataSource, secDatasource and databaseFlowSource.
     */
    @JvmField
    var dataStore: InstanceProvider<UserDataStore> = ScopedProviders.scopedProvider(this, 0)

    /**
     * Id 11: the Room park database. tripDao, locationDao and cacheDao are all read from the
     * instance this yields.
     */
    @JvmField
    var parkDatabase: InstanceProvider<SensaParkDatabase> = ScopedProviders.scopedProvider(this, 11)

    @JvmField
    var tripDao: InstanceProvider<TripDao> = ScopedProviders.scopedProvider(this, 10)

    /**
     * Id 9: QrCodeTask, which gets TripRepository and AuthRepository objects built by the
     * companion at creation time.
     */
    @JvmField
    var qrCodeTask: InstanceProvider<QrCodeTask> = ScopedProviders.scopedProvider(this, 9)

    @JvmField
    var messageDao: InstanceProvider<MessageDao> = ScopedProviders.scopedProvider(this, 15)

    @JvmField
    var geometryMapper: InstanceProvider<GeometryJsonMapper> = ScopedProviders.scopedProvider(this, 16)

    @JvmField
    var uploadPhotoTask: InstanceProvider<UploadPhotoTask> = ScopedProviders.scopedProvider(this, 14)

    /**
     * Id 17: the messaging API, produced by MessageApi.create rather than by either Retrofit setup
     * in this class.
     */
    @JvmField
    var semApi: InstanceProvider<MessageApi> = ScopedProviders.scopedProvider(this, 17)

    /**
     * Id 13: Router depends on uploadPhotoTask, so resolving it also reaches eppApi and the
     * session and preferences chain behind it.
     */
    @JvmField
    var router: InstanceProvider<Router> = ScopedProviders.scopedProvider(this, 13)

    @JvmField
    var notifier: InstanceProvider<Notifier> = ScopedProviders.scopedProvider(this, 18)

    @JvmField
    var rockstarPreferences: InstanceProvider<RockstarPreferences> = ScopedProviders.scopedProvider(this, 20)

    @JvmField
    var rockstarRepository: InstanceProvider<RockstarRepository> = ScopedProviders.scopedProvider(this, 19)

    /**
     * Id 12: the widest node here, resolving router, semApi, notifier, rockstarRepository and the
     * messaging database.
     */
    @JvmField
    var renviVo: InstanceProvider<RenviVoImpl> = ScopedProviders.scopedProvider(this, 12)

    @JvmField
    var networkMonitor: InstanceProvider<ConnectivityNetworkMonitor> = ScopedProviders.scopedProvider(this, 21)

    @JvmField
    var geometryDao: InstanceProvider<GeometryDao> = ScopedProviders.scopedProvider(this, 22)

    @JvmField
    var markerDao: InstanceProvider<MarkerDao> = ScopedProviders.scopedProvider(this, 23)

    @JvmField
    var locationDao: InstanceProvider<LocationDao> = ScopedProviders.scopedProvider(this, 24)

    @JvmField
    var syncDao: InstanceProvider<SyncDao> = ScopedProviders.scopedProvider(this, 25)

    @JvmField
    var parkInfoMapper: InstanceProvider<ParkInfoMapper> = ScopedProviders.scopedProvider(this, 26)

    @JvmField
    var cacheDao: InstanceProvider<CacheDao> = ScopedProviders.scopedProvider(this, 27)

    /**
     * Id 28: the retry task, which pairs a newly built MessageRepository with the Router
     * provider's result.
     */
    @JvmField
    var messageRetryTask: InstanceProvider<MessageRetryTask> = ScopedProviders.scopedProvider(this, 28)

    @JvmField
    var downloadImageTask: InstanceProvider<DownloadImageTask> = ScopedProviders.scopedProvider(this, 29)

    @JvmField
    var downloadIconTask: InstanceProvider<DownloadIconTask> = ScopedProviders.scopedProvider(this, 30)

    @JvmField
    var downloadEmplacementTask: InstanceProvider<DownloadEmplacementTask> = ScopedProviders.scopedProvider(this, 31)

    companion object {
        // Builds a new AuthRepository on every call; nothing here stores it. Each caller, such as
        // UserDataStore and QrCodeTask, therefore gets its own instance over whatever the three
        // datasource providers return.
        @JvmStatic
        fun newAuthRepository(component: AppComponent): AuthRepository {
            return AuthRepository(component.etpDataSource.get(), component.secDatasource.get(), component.databaseFlowSource.get())
        }

        // Needs both databases: the messaging one and the Room park one, plus tripDao, which id 10
        // reads off that same park database.
        @JvmStatic
        fun newTripRepository(component: AppComponent): TripRepository {
            return TripRepository(
                component.etpDataSource.get(),
                component.eppApi.get(),
                component.tripDao.get(),
                component.messagingDatabase.get(),
                component.parkDatabase.get()
            )
        }

        // Called from the branches for ids 14, 28 and 30, each of which gets a separate
        // MessageRepository object.
        @JvmStatic
        fun newMessageRepository(component: AppComponent): MessageRepository {
            return MessageRepository(component.messageDao.get(), component.geometryMapper.get())
        }

        // Reads parkDao and metadataDao directly off the two database objects instead of through
        // DAO provider fields.
        @JvmStatic
        fun newParkRepository(component: AppComponent): ParkRepository {
            return ParkRepository(
                component.parkDatabase.get().parkDao(),
                component.messagingDatabase.get().metadataDao(),
                component.geometryMapper.get(),
                component.parkInfoMapper.get()
            )
        }
    }

    /**
     * Each call returns a new builder bound to this component.
     */
    override fun subcomponentBuilder(): SubcomponentBuilder = SubcomponentBuilder(self)

    override fun inject() {}

    /**
     * Collections.emptySet is immutable, so callers cannot add scopes to the returned set.
     */
    override fun unusedScopes(): Set<Boolean> = Collections.emptySet()

    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilder(self)

    // Creates the binding selected by [id].
    class SwitchingProvider<T>(@JvmField val component: AppComponent, @JvmField val id: Int) : InstanceProvider<T> {
        // Constructs a new object on every call. Any reuse of instances has to come from the
        // wrapper that ScopedProviders places around it, not from this method. Because the result
        // is cast to T unchecked, a field whose id points at the wrong branch fails only where the
        // value is used, with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (id) {
                // UserDataStore takes the application context and an AuthRepository built here for
                // it.
                0 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val authRepository = AppComponent.newAuthRepository(component)
                    UserDataStore(context, authRepository)
                }
                1 -> {
                    val etpApi = component.etpApi.get()
                    EtpDatasource(etpApi)
                }
                // ETP client. Moshi gets the login and trip response adapters, plus a Geometry
                // factory that picks the subtype from each object's "type" field. Only
                // "MultiPolygon" and "Polygon" are registered, so a Geometry with "type": "Point"
                // makes this Moshi instance throw JsonDataException.
                2 -> {
                    val geometryFactory =
                        PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type").withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                            .withSubtype(Geometry.Polygon::class.java, "Polygon")
                    val moshiBuilder = Moshi.Builder()
                    moshiBuilder.add(LoginResponseAdapter())
                    moshiBuilder.add(TripResponseAdapter())
                    moshiBuilder.add(geometryFactory)
                    val moshi = moshiBuilder.build()
                    val clientBuilder = OkHttpClient.Builder()
                    // Both timeouts are 500 seconds, so a stalled connect or read waits 8 minutes
                    // 20 seconds before failing. This client has no interceptors.
                    clientBuilder.connectTimeout(500, TimeUnit.SECONDS)
                    clientBuilder.readTimeout(500, TimeUnit.SECONDS)
                    val client = clientBuilder.build()
                    val retrofitBuilder = Retrofit.Builder()
                    // Moshi is the only converter here, so every ETP request and response body
                    // goes through the Moshi instance above.
                    retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi))
                    retrofitBuilder.client(client)
                    // The ETP address is a setting (system property sensa.etp.url); the literal is its default.
                    retrofitBuilder.baseUrl(System.getProperty("sensa.etp.url", "http://main-api.example/"))
                    val api: EtpApi = retrofitBuilder.build().create(EtpApi::class.java)
                    api
                }
                // Combines the SEC API with the session store and the messaging database.
                3 -> {
                    val eppApi = component.eppApi.get()
                    val sessionStore = component.sessionStore.get()
                    val database = component.messagingDatabase.get()
                    SecDatasource(eppApi, sessionStore, database)
                }
                // SEC client. It uses the same Geometry scheme as id 2 but also accepts "Point",
                // and it adds authentication and logging interceptors.
                4 -> {
                    val sessionStore = component.sessionStore.get()
                    val logInterceptor = HttpLoggingInterceptor()
                    // HEADERS logs request and response lines with their headers, but never
                    // bodies.
                    logInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                    val geometryFactory =
                        PolymorphicJsonAdapterFactory.of(Geometry::class.java, "type")
                            .withSubtype(Geometry.Point::class.java, "Point")
                            .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                            .withSubtype(Geometry.Polygon::class.java, "Polygon")
                    val moshiBuilder = Moshi.Builder()
                    moshiBuilder.add(geometryFactory)
                    val moshi =
                        moshiBuilder.build()
                    val clientBuilder = OkHttpClient.Builder()
                    clientBuilder.connectTimeout(500, TimeUnit.SECONDS)
                    clientBuilder.readTimeout(500, TimeUnit.SECONDS)
                    // AuthInterceptor is added before the logger. Application interceptors run in
                    // insertion order, so the logger sees the request as AuthInterceptor passes it
                    // on, including any headers it set.
                    clientBuilder.interceptors().add(
                        AuthInterceptor(
                            sessionStore
                        )
                    )
                    clientBuilder.interceptors().add(logInterceptor)
                    val client = clientBuilder.build()
                    val retrofitBuilder = Retrofit.Builder()
                    // getMapLayer reads its body as a plain String.
                    retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
                    // Retrofit asks converter factories in the order they were added. The scalars
                    // factory claims String and primitive bodies first, and Moshi handles every
                    // other type.
                    retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi))
                    retrofitBuilder.client(client)
                    // The SEC address is a setting (system property sensa.sec.url); the literal is its default.
                    retrofitBuilder.baseUrl(System.getProperty("sensa.sec.url", "http://203.0.113.10:80/"))
                    val api: EppApi = retrofitBuilder.build().create(EppApi::class.java)
                    api
                }
                5 -> {
                    val preferences = component.preferences.get()
                    SessionStore(preferences)
                }
                // For a package named com.example, the file is com.example_preferences, the same
                // name PreferenceManager uses for default preferences.
                6 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                }
                // The SqlDelight driver is given the Application form of the context, converted
                // and checked before use.
                7 -> {
                    val application = ContextUtils.asApplication(component.applicationModule.context)
                    CoreModule.checkNotNull(application)
                    // Messaging database driver with the column adapters of its tables.
                    val callback = AndroidSqliteDriver.Callback(AppDatabase.SchemaCallback)
                    // The callback wraps the same schema, so the driver creates or migrates
                    // messaging.db by that schema when the file is opened.
                    val driver = AndroidSqliteDriver(AppDatabase.SchemaCallback, application, "messaging.db", callback = callback)
                    // Message has two adapted columns, so it takes two CalendarMillisAdapter
                    // instances. Member, MessageLog and VeldaNor take one each, and Conversation
                    // uses RecipientSetAdapter.
                    val messageAdapter = Message.Adapter(CalendarMillisAdapter(), CalendarMillisAdapter())
                    val memberAdapter = Member.Adapter(CalendarMillisAdapter())
                    val messageLogAdapter = MessageLog.Adapter(CalendarMillisAdapter())
                    val veldaNorAdapter = VeldaNor.Adapter(CalendarMillisAdapter())
                    val conversationAdapter = Conversation.Adapter(RecipientSetAdapter())
                    AppDatabase(
                        driver,
                        conversationAdapter,
                        memberAdapter,
                        messageAdapter,
                        messageLogAdapter,
                        veldaNorAdapter
                    )
                }
                8 -> {
                    val database = component.messagingDatabase.get()
                    DatabaseFlowSource(database)
                }
                // QrCodeTask receives repository objects built on the spot, not ones held by a
                // provider field.
                9 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val tripRepository = AppComponent.newTripRepository(component)
                    val authRepository = AppComponent.newAuthRepository(component)
                    QrCodeTask(context, tripRepository, authRepository)
                }
                // The park DAOs for ids 10, 24 and 27 come from the Room instance and pass through
                // CoreModule.checkNotNull before being returned.
                10 -> {
                    val database = component.parkDatabase.get()
                    val tripDao = database.tripDao()
                    CoreModule.checkNotNull(tripDao)
                    tripDao
                }
                11 -> {
                    val context = ContextUtils.asApplication(component.applicationModule.context)
                    CoreModule.checkNotNull(context)
                    // Room runs its queries on the shared IO executor from ArchTaskExecutor.
                    val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                    // getSystemService can return null, hence the nullable cast. Write-ahead
                    // logging is chosen only when an ActivityManager exists and the device is not
                    // low-RAM; a low-RAM device or a null ActivityManager gets TRUNCATE.
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
                    Room.databaseBuilder(context, SensaParkDatabase::class.java, "park-db")
                        .setJournalMode(journalMode)
                        .setQueryExecutor(ioExecutor)
                        .build()
                }
                // Resolving this resolves Router, which in turn builds UploadPhotoTask and the SEC
                // client.
                12 -> {
                    val router = component.router.get()
                    val semApi = component.semApi.get()
                    val notifier = component.notifier.get()
                    val rockstarRepository = component.rockstarRepository.get()
                    val database = component.messagingDatabase.get()
                    RenviVoImpl(router, semApi, notifier, rockstarRepository, database)
                }
                // Router sends through semApi and uses uploadPhotoTask and the messaging database.
                13 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val uploadPhotoTask = component.uploadPhotoTask.get()
                    val database = component.messagingDatabase.get()
                    val semApi = component.semApi.get()
                    Router(context, uploadPhotoTask, database, semApi)
                }
                // The photo upload goes through the SEC API and uses a MessageRepository built
                // here.
                14 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val eppApi = component.eppApi.get()
                    val messageRepository = AppComponent.newMessageRepository(component)
                    UploadPhotoTask(context, eppApi, messageRepository)
                }
                15 -> {
                    val database = component.messagingDatabase.get()
                    MessageDao(database)
                }
                16 -> {
                    GeometryJsonMapper()
                }
                // MessageApi.create supplies its own instance; none of the OkHttp or Moshi setup
                // from ids 2 and 4 applies to it.
                17 -> {
                    MessageApi.create()
                }
                18 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    Notifier(context)
                }
                19 -> {
                    val rockstarPreferences = component.rockstarPreferences.get()
                    RockstarRepository(rockstarPreferences)
                }
                // RockstarPreferences needs only the context; RockstarRepository (id 19) wraps it.
                20 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    RockstarPreferences(context)
                }
                21 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    ConnectivityNetworkMonitor(context)
                }
                22 -> {
                    val database = component.messagingDatabase.get()
                    GeometryDao(database)
                }
                23 -> {
                    val database = component.messagingDatabase.get()
                    MarkerDao(database)
                }
                24 -> {
                    val database = component.parkDatabase.get()
                    val locationDao = database.locationDao()
                    CoreModule.checkNotNull(locationDao)
                    locationDao
                }
                25 -> {
                    val database = component.messagingDatabase.get()
                    SyncDao(database)
                }
                // The park info mapper needs the SEC API, both databases, the geometry mapper and
                // the context.
                26 -> {
                    val eppApi = component.eppApi.get()
                    val database = component.parkDatabase.get()
                    val messagingDatabase = component.messagingDatabase.get()
                    val geometryMapper = component.geometryMapper.get()
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    ParkInfoMapper(eppApi, database, messagingDatabase, geometryMapper, context)
                }
                27 -> {
                    val database = component.parkDatabase.get()
                    val cacheDao = database.cacheDao()
                    CoreModule.checkNotNull(cacheDao)
                    cacheDao
                }
                // MessageRetryTask is handed a MessageRepository built here together with the
                // Router provider's result.
                28 -> {
                    val messageRepository = AppComponent.newMessageRepository(component)
                    val router = component.router.get()
                    MessageRetryTask(messageRepository, router)
                }
                // Image downloads use the ETP API and the park database. Icon downloads (id 30)
                // use the ETP API with a MessageRepository, and emplacement downloads (id 31) use
                // the SEC API.
                29 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val etpApi = component.etpApi.get()
                    val database = component.parkDatabase.get()
                    DownloadImageTask(context, etpApi, database)
                }
                30 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val etpApi = component.etpApi.get()
                    val messageRepository = AppComponent.newMessageRepository(component)
                    DownloadIconTask(context, etpApi, messageRepository)
                }
                31 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val eppApi = component.eppApi.get()
                    val database = component.parkDatabase.get()
                    val geometryMapper = component.geometryMapper.get()
                    DownloadEmplacementTask(context, eppApi, database, geometryMapper)
                }
                else -> {
                    // Any id outside 0 to 31 throws an AssertionError carrying the id. For
                    // example, SwitchingProvider(component, 32).get() throws AssertionError(32).
                    throw AssertionError(id)
                }
            } as T
        }
    }
}
