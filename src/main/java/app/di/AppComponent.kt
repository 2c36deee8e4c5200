package app.di

import ac.JsonCodec
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.ScopedProviders
import ba.SecurePreferences
import bc.PolymorphicFactory
import app.data.remote.AuthInterceptor
import app.data.remote.EppApi
import app.data.remote.EtpApi
import app.data.remote.EtpDatasource
import app.data.remote.SecDatasource
import com.melretia.sensa.data.remote.adapter.LoginResponseAdapter
import com.melretia.sensa.data.remote.adapter.TripResponseAdapter
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensadb.SensaParkDatabase
import d5.ValueHolder
import app.repository.AuthRepository
import app.repository.MessageRepository
import app.repository.TripRepository
import app.resolve.ContextUtils
import f2.BaseDatabase
import f2.ConfigurableOpenHelper
import f2.DatabaseSetup
import f2.DelegateHelper
import f2.TransactionRunner
import fa.UserDataStore
import com.squareup.sqldelight.android.AndroidSqliteDriver
import g2.MigrationSpec
import ga.ConnectivityNetworkMonitor
import ga.Router
import app.renvivo.Notifier
import app.renvivo.RenviVoImpl
import app.download.DownloadEmplacementTask
import app.download.DownloadIconTask
import app.download.DownloadImageTask
import app.download.MessageRetryTask
import app.download.QrCodeTask
import app.download.UploadPhotoTask
import k.TaskExecutors
import k2.FrameworkOpenHelperFactory
import kb.CacheDao
import kb.LocationDao
import kb.TripDao
import kg.LogInterceptor
import app.database.AppDatabase
import nb.MessageApi
import nc.ApplicationModule
import jalnoto.AlertDao
import jalnoto.DatabaseFlowSource
import jalnoto.GeometryDao
import jalnoto.MarkerDao
import jalnoto.SyncDao
import q9.CoreModule
import qg.ApiFactory
import widgets.EventRow
import widgets.MessageRow
import widgets.PersonEntity
import widgets.ReceivedEntity
import widgets.MemberEntity
import rc.InstanceProvider
import rg.JsonConverterFactory
import tf.DelegateRef
import v9.RockstarPreferences
import v9.RockstarRepository
import app.sync.GeometryJsonMapper
import app.sync.ParkInfoMapper
import yf.HttpClient
import java.util.BitSet
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class AppComponent(
    @JvmField val applicationModule: ApplicationModule,
    @JvmField val dataModule: CoreModule,
) : AppComponentBase() {
    @JvmField
    val self: AppComponent = this

    @JvmField
    var etpApi: InstanceProvider<EtpApi> = ScopedProviders.scopedProvider(this, 2)

    @JvmField
    var etpDataSource: InstanceProvider<EtpDatasource> = ScopedProviders.scopedProvider(this, 1)

    @JvmField
    var preferences: InstanceProvider<SharedPreferences> = ScopedProviders.scopedProvider(this, 6)

    @JvmField
    var securePreferences: InstanceProvider<SecurePreferences> = ScopedProviders.scopedProvider(this, 5)

    @JvmField
    var eppApi: InstanceProvider<EppApi> = ScopedProviders.scopedProvider(this, 4)

    @JvmField
    var messagingDatabase: InstanceProvider<AppDatabase> = ScopedProviders.scopedProvider(this, 7)

    @JvmField
    var etpRepository: InstanceProvider<SecDatasource> = ScopedProviders.scopedProvider(this, 3)

    @JvmField
    var messageDao: InstanceProvider<DatabaseFlowSource> = ScopedProviders.scopedProvider(this, 8)

    @JvmField
    var dataStore: InstanceProvider<UserDataStore> = ScopedProviders.scopedProvider(this, 0)

    @JvmField
    var parkDatabase: InstanceProvider<SensaParkDatabase> = ScopedProviders.scopedProvider(this, 11)

    @JvmField
    var tripDao: InstanceProvider<TripDao> = ScopedProviders.scopedProvider(this, 10)

    @JvmField
    var qrCodeTask: InstanceProvider<QrCodeTask> = ScopedProviders.scopedProvider(this, 9)

    @JvmField
    var alertDao: InstanceProvider<AlertDao> = ScopedProviders.scopedProvider(this, 15)

    @JvmField
    var geometryMapper: InstanceProvider<GeometryJsonMapper> = ScopedProviders.scopedProvider(this, 16)

    @JvmField
    var uploadPhotoTask: InstanceProvider<UploadPhotoTask> = ScopedProviders.scopedProvider(this, 14)

    @JvmField
    var semApi: InstanceProvider<MessageApi> = ScopedProviders.scopedProvider(this, 17)

    @JvmField
    var router: InstanceProvider<Router> = ScopedProviders.scopedProvider(this, 13)

    @JvmField
    var notificationManager: InstanceProvider<Notifier> = ScopedProviders.scopedProvider(this, 18)

    @JvmField
    var rockstarPreferences: InstanceProvider<RockstarPreferences> = ScopedProviders.scopedProvider(this, 20)

    @JvmField
    var rockstarRepository: InstanceProvider<RockstarRepository> = ScopedProviders.scopedProvider(this, 19)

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

    @JvmField
    var messageRetryTask: InstanceProvider<MessageRetryTask> = ScopedProviders.scopedProvider(this, 28)

    @JvmField
    var downloadImageTask: InstanceProvider<DownloadImageTask> = ScopedProviders.scopedProvider(this, 29)

    @JvmField
    var downloadIconTask: InstanceProvider<DownloadIconTask> = ScopedProviders.scopedProvider(this, 30)

    @JvmField
    var downloadEmplacementTask: InstanceProvider<DownloadEmplacementTask> = ScopedProviders.scopedProvider(this, 31)

    companion object {
        @JvmStatic
        fun newAuthRepository(component: AppComponent): AuthRepository {
            return AuthRepository(component.etpDataSource.get(), component.etpRepository.get(), component.messageDao.get())
        }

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

        @JvmStatic
        fun newMessageRepository(component: AppComponent): MessageRepository {
            return MessageRepository(component.alertDao.get(), component.geometryMapper.get())
        }
    }

    override fun subcomponentBuilder(): SubcomponentBuilder = SubcomponentBuilder(self)

    override fun inject() {}

    override fun unusedScopes(): Set<Boolean> = Collections.emptySet()

    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilder(self)

    // Creates the binding selected by [id].
    class SwitchingProvider<T>(@JvmField val component: AppComponent, @JvmField val id: Int) : InstanceProvider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (id) {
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
                2 -> {
                    val geometryFactory =
                        PolymorphicFactory.create().withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                            .withSubtype(Geometry.Polygon::class.java, "Polygon").build()
                    val moshiBuilder = JsonCodec.Builder()
                    moshiBuilder.addAdapter(LoginResponseAdapter())
                    moshiBuilder.addAdapter(TripResponseAdapter())
                    moshiBuilder.addFactory(geometryFactory)
                    val moshi = JsonCodec(moshiBuilder)
                    val clientBuilder = HttpClient.Builder()
                    clientBuilder.connectTimeout(500, TimeUnit.SECONDS)
                    clientBuilder.readTimeout(500, TimeUnit.SECONDS)
                    val client = HttpClient(clientBuilder)
                    val retrofitBuilder = ApiFactory.Builder()
                    retrofitBuilder.addConverterFactory(JsonConverterFactory(moshi))
                    retrofitBuilder.client = client
                    retrofitBuilder.baseUrl("http://main-api.example/")
                    val api: EtpApi = retrofitBuilder.build().create(EtpApi::class.java)
                    api
                }
                3 -> {
                    val eppApi = component.eppApi.get()
                    val securePreferences = component.securePreferences.get()
                    val database = component.messagingDatabase.get()
                    SecDatasource(eppApi, securePreferences, database)
                }
                4 -> {
                    val securePreferences = component.securePreferences.get()
                    val logInterceptor = LogInterceptor()
                    logInterceptor.level = 2
                    val geometryFactory =
                        PolymorphicFactory.create()
                            .withSubtype(Geometry.Point::class.java, "Point")
                            .withSubtype(Geometry.MultiPolygon::class.java, "MultiPolygon")
                            .withSubtype(Geometry.Polygon::class.java, "Polygon")
                            .build()
                    val moshiBuilder = JsonCodec.Builder()
                    moshiBuilder.addFactory(geometryFactory)
                    val moshi =
                        JsonCodec(moshiBuilder)
                    val clientBuilder = HttpClient.Builder()
                    clientBuilder.connectTimeout(500, TimeUnit.SECONDS)
                    clientBuilder.readTimeout(500, TimeUnit.SECONDS)
                    clientBuilder.interceptors.add(
                        AuthInterceptor(
                            securePreferences
                        )
                    )
                    clientBuilder.interceptors.add(logInterceptor)
                    val client = HttpClient(clientBuilder)
                    val retrofitBuilder = ApiFactory.Builder()
                    retrofitBuilder.addConverterFactory(JsonConverterFactory(moshi))
                    retrofitBuilder.client = client
                    retrofitBuilder.baseUrl("http://203.0.113.10:80/")
                    val api: EppApi = retrofitBuilder.build().create(EppApi::class.java)
                    api
                }
                5 -> {
                    val preferences = component.preferences.get()
                    SecurePreferences(preferences)
                }
                6 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                }
                7 -> {
                    val application = ContextUtils.asApplication(component.applicationModule.context)
                    CoreModule.checkNotNull(application)
                    // Messaging database driver with the column adapters of its tables.
                    val callback = AndroidSqliteDriver.Callback(AppDatabase.SchemaCallback)
                    val driver = AndroidSqliteDriver(AppDatabase.SchemaCallback, application, "messaging.db", callback = callback)
                    val messageRowAdapter = EventRow.Factory(DelegateRef(), DelegateRef())
                    val personEntityAdapter = PersonEntity.Factory(DelegateRef())
                    val receivedEntityAdapter = ReceivedEntity.Factory(DelegateRef())
                    val eventRowAdapter = MemberEntity.Factory(DelegateRef())
                    val rowFactoryAdapter = MessageRow.Factory(ValueHolder())
                    AppDatabase(
                        driver,
                        rowFactoryAdapter,
                        personEntityAdapter,
                        messageRowAdapter,
                        receivedEntityAdapter,
                        eventRowAdapter
                    )
                }
                8 -> {
                    val database = component.messagingDatabase.get()
                    DatabaseFlowSource(database)
                }
                9 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val tripRepository = AppComponent.newTripRepository(component)
                    val authRepository = AppComponent.newAuthRepository(component)
                    QrCodeTask(context, tripRepository, authRepository)
                }
                10 -> {
                    val database = component.parkDatabase.get()
                    val tripDao = database.tripDao()
                    CoreModule.checkNotNull(tripDao)
                    tripDao
                }
                11 -> {
                    val context = ContextUtils.asApplication(component.applicationModule.context)
                    CoreModule.checkNotNull(context)
                    val migrationRegistry = BaseDatabase.MigrationRegistry()
                    val ioExecutor = TaskExecutors.ioExecutor
                    val openHelperFactory = FrameworkOpenHelperFactory()
                    val activityManager = context.getSystemService("activity") as ActivityManager?
                    val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
                    val config = DatabaseSetup(
                        context, "park-db", openHelperFactory, migrationRegistry, journalMode, ioExecutor, ioExecutor
                    )
                    // Locates the generated "<Name>_Impl" class of the park database.
                    val packageName = SensaParkDatabase::class.java.getPackage().name
                    val canonicalName = SensaParkDatabase::class.java.canonicalName
                    val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                        .replace('.', '_') + "_Impl"
                    val instance: Any = try {
                        Class.forName(
                            if (packageName.isEmpty()) implName else "$packageName.$implName", true,
                            SensaParkDatabase::class.java.classLoader
                        ).newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException(
                            "cannot find implementation for " + SensaParkDatabase::class.java.canonicalName +
                                ". " + implName + " does not exist"
                        )
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot access the constructor" + SensaParkDatabase::class.java.canonicalName)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Failed to create an instance of " + SensaParkDatabase::class.java.canonicalName)
                    }
                    val database = instance as BaseDatabase
                    database.openHelper = database.createOpenHelper(config)

                    // Every required auto migration spec must be provided, and nothing more.
                    val requiredSpecs = database.requiredAutoMigrationSpecs()
                    val usedSpecs = BitSet()
                    val specs = config.autoMigrationSpecs
                    for (specClass in requiredSpecs) {
                        var foundIndex = -1
                        for (index in specs.size - 1 downTo 0) {
                            if (specClass.isAssignableFrom(specs[index].javaClass)) {
                                usedSpecs.set(index)
                                foundIndex = index
                                break
                            }
                        }
                        if (foundIndex < 0) {
                            throw IllegalArgumentException(
                                "A required auto migration spec (" + specClass.canonicalName +
                                    ") is missing in the database configuration."
                            )
                        }
                        database.autoMigrationSpecs.put(specClass, specs[foundIndex] as MigrationSpec)
                    }
                    for (index in specs.size - 1 downTo 0) {
                        if (!usedSpecs.get(index)) {
                            throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                        }
                    }

                    // Every auto migration is registered under version 0.
                    val version = 0
                    for (migration in database.autoMigrations()) {
                        val registry = config.migrationRegistry
                        val migrations = Collections.unmodifiableMap(registry.migrations)
                        if (!migrations.containsKey(version)) {
                            val byStart = registry.migrations
                            var byEnd = byStart[version]
                            if (byEnd == null) {
                                byEnd = TreeMap()
                                byStart[version] = byEnd
                            }
                            val existing = byEnd[version]
                            if (existing != null) {
                                Log.w("ROOM", "Overriding migration $existing with $migration")
                            }
                            byEnd[version] = migration
                        }
                    }

                    val copyHelper =
                        BaseDatabase.unwrapOpenHelper(ConfigurableOpenHelper::class.java, database.openHelper) as ConfigurableOpenHelper?
                    if (copyHelper != null) {
                        copyHelper.configuration = config
                    }
                    if (BaseDatabase.unwrapOpenHelper(DelegateHelper::class.java, database.openHelper) as DelegateHelper? != null) {
                        database.invalidationTracker!!
                        throw NullPointerException()
                    }
                    val writeAheadLogging = config.journalMode == 3
                    database.openHelper.setWriteAheadLoggingEnabled(writeAheadLogging)
                    database.callbacks = null
                    database.queryExecutor = config.queryExecutor
                    val transactionExecutor = config.transactionExecutor
                    database.transactionExecutor = TransactionRunner(transactionExecutor)
                    database.allowMainThreadQueries = false

                    // Every required type converter must be provided, and nothing more.
                    val requiredConverters = database.requiredTypeConverters()
                    val usedConverters = BitSet()
                    val converters = config.typeConverters
                    for ((daoClass, converterClasses) in requiredConverters) {
                        for (converterClass in converterClasses) {
                            var index = converters.size - 1
                            while (index >= 0) {
                                if (converterClass.isAssignableFrom(converters[index].javaClass)) {
                                    usedConverters.set(index)
                                    break
                                }
                                index--
                            }
                            if (index < 0) {
                                throw IllegalArgumentException(
                                    "A required type converter (" + converterClass + ") for " + daoClass.canonicalName +
                                        " is missing in the database configuration."
                                )
                            }
                            database.typeConverters.put(converterClass, converters[index])
                        }
                    }
                    for (index in converters.size - 1 downTo 0) {
                        if (!usedConverters.get(index)) {
                            throw IllegalArgumentException(
                                "Unexpected type converter " + converters[index] +
                                    ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                            )
                        }
                    }
                    database
                }
                12 -> {
                    val router = component.router.get()
                    val semApi = component.semApi.get()
                    val notificationManager = component.notificationManager.get()
                    val rockstarRepository = component.rockstarRepository.get()
                    val database = component.messagingDatabase.get()
                    RenviVoImpl(router, semApi, notificationManager, rockstarRepository, database)
                }
                13 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val uploadPhotoTask = component.uploadPhotoTask.get()
                    val database = component.messagingDatabase.get()
                    val semApi = component.semApi.get()
                    Router(context, uploadPhotoTask, database, semApi)
                }
                14 -> {
                    val context = component.applicationModule.context
                    CoreModule.checkNotNull(context)
                    val eppApi = component.eppApi.get()
                    val messageRepository = AppComponent.newMessageRepository(component)
                    UploadPhotoTask(context, eppApi, messageRepository)
                }
                15 -> {
                    val database = component.messagingDatabase.get()
                    AlertDao(database)
                }
                16 -> {
                    GeometryJsonMapper()
                }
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
                28 -> {
                    val messageRepository = AppComponent.newMessageRepository(component)
                    val router = component.router.get()
                    MessageRetryTask(messageRepository, router)
                }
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
                    throw AssertionError(id)
                }
            } as T
        }
    }
}
