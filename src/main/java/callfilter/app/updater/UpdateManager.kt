/*
 * UpdateManager uses an optional Context for several separate jobs: it schedules periodic
 * background updates, starts database and DNS refresh coroutines, probes API hosts to find one
 * that responds, builds a RuntimeComponent provider graph, and loads flag overrides from a file on
 * test-signed builds. Every method reads `context` when it is called, so it must be set first,
 * either through a secondary constructor or the field. Some methods fall back to defaults when it
 * is null, and others throw through `!!` or checkNotNull. Beyond the context, the shared state is
 * the "Settings" preferences read by isSubscribed and scheduleUpdates, and the override cache in
 * j3_2.a, which is guarded by a lock on j3_2's class.
 */
package callfilter.app.updater

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.ArrayMap
import android.util.Log

import androidx.appcompat.app.n0_2
import androidx.appcompat.app.p0_2
import androidx.emoji2.text.a_2
import androidx.emoji2.text.l_2
import androidx.emoji2.text.n_2

import backends.ContextFactory

import callfilter.app.receivers.UpdateReceiver
import callfilter.app.services.AutoUpdateService

import clock.Clocks

import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.zzii
import com.google.firebase.messaging.FirebaseMessaging

import compat.JobBuilderApi28

import emoji.LoaderCallback

import inject.CachingProvider

import instantapps.InstantAppCheck

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import jobs.JobBuilderApi26

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

import platform.PlatformVersions

import runtime.ExecutorFactory
import runtime.RuntimeComponent
import runtime.SwitchingFactory

import scheduling.WorkFactory

import store.StoreModule

import sync.DatabaseUpdateTask
import sync.DnsRefreshTask
import sync.HostResolver

import upload.UploaderFactory

class UpdateManager() : l_2, t3_2 {

    /**
     * Nullable and exposed to Java as a plain field, so any caller can replace or clear it between
     * calls; how each method reacts to null differs and is noted at that method.
     */
    @JvmField
    var context: Context? = null

    /**
     * Keeps the given context exactly as passed, unlike the two-argument constructor below.
     */
    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * `variant` is ignored; only the application context of the argument is stored.
     */
    constructor(context: Context, variant: Int) : this() {
        this.context = context.applicationContext
    }

    companion object {

        /**
         * The topic subscription and the four DNS saves run whether or not the context is set, but
         * the database task starts only when it is. Each launch uses a fresh CoroutineScope that
         * nothing keeps, so none of these tasks can be awaited or cancelled from here, and they
         * run in no fixed order.
         */
        @JvmStatic
        fun refreshDomains(updateManager: UpdateManager) {
            FirebaseMessaging.getInstance().subscribeToTopic("CallfilterDbUpdate")

            if (updateManager.context != null) {
                CoroutineScope(Dispatchers.IO).launch(block = DatabaseUpdateTask(updateManager, null))
            }

            // Each host gets its own pair of preference key names; saveDnsRecord passes them on to
            // DnsRefreshTask in the order (datePrefKey, ipPrefKey, domain).
            updateManager.saveDnsRecord("site.example", "nsDate", "nsIp")
            updateManager.saveDnsRecord("main-api.example", "nsApiDate", "nsApiIp")
            updateManager.saveDnsRecord("backup-api.example", "nsApi2Date", "nsApi2Ip")
            updateManager.saveDnsRecord("regional-api.example", "nsApiSkDate", "nsApiSkIp")
        }

        @JvmStatic
        fun getLocalTestingDir(context: Context): String? {
            val metaData = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (unused: PackageManager.NameNotFoundException) {
                return null
            }
            if (metaData == null) {
                return null
            }
            return metaData.getString("local_testing_dir")
        }
    }

    /**
     * Builds the provider graph in dependency order: context provider and clocks first, then the
     * backend registry, the schema manager factory and the event store, then the work scheduler,
     * the uploader and finally runtimeProvider. Each later step reads providers already stored on
     * the component, so reordering these steps would pass nulls.
     */
    fun createDependencies(): RuntimeComponent {
        // Throws IllegalStateException with the message "android.content.Context must be set" when
        // no context is held.
        val applicationContext = checkNotNull(context) { "${Context::class.java.canonicalName} must be set" }
        val component = RuntimeComponent()
        component.executorProvider = CachingProvider.of(ExecutorFactory.instance)
        val contextProvider = androidx.fragment.app.n_2(applicationContext)
        component.contextProvider = contextProvider
        val eventClock = Clocks.eventClock
        val uptimeClock = Clocks.uptimeClock
        val creationContextFactory = ContextFactory(contextProvider, eventClock, uptimeClock, 0)
        component.backendRegistryProvider = CachingProvider.of(i3_2(contextProvider, 15, creationContextFactory))
        val storeContextProvider = component.contextProvider
        val dbName = StoreModule.dbName
        val schemaVersion = StoreModule.schemaVersion
        component.schemaManagerFactory = ContextFactory(storeContextProvider, dbName, schemaVersion, 1)
        val packageNameProvider = CachingProvider.of(p0_2(15, storeContextProvider))
        val storeConfig = StoreModule.storeConfig
        val schemaManagerFactory = component.schemaManagerFactory
        // This one provider is reused as the event store, the guard and the health-metrics store
        // on the uploader, and twice in each of defaultScheduler and workInitializer, so all of
        // these roles receive the same object.
        val eventStoreProvider = CachingProvider.of(
            SwitchingFactory(eventClock, uptimeClock, storeConfig, schemaManagerFactory, packageNameProvider, 2)
        )
        component.eventStoreProvider = eventStoreProvider
        val schedulerConfig = n0_2(14, eventClock)
        val schedulerContextProvider = component.contextProvider
        val workScheduler = WorkFactory(schedulerContextProvider, eventStoreProvider, schedulerConfig, uptimeClock, 0)
        val executorProvider = component.executorProvider
        val backendRegistryProvider = component.backendRegistryProvider
        val defaultScheduler = SwitchingFactory(
            executorProvider, backendRegistryProvider, workScheduler, eventStoreProvider, eventStoreProvider, 1
        )
        // The uploader is filled field by field rather than through a constructor; all nine fields
        // are set before it goes into runtimeProvider below.
        val uploader = UploaderFactory()
        uploader.context = schedulerContextProvider
        uploader.backendRegistry = backendRegistryProvider
        uploader.eventStore = eventStoreProvider
        uploader.workScheduler = workScheduler
        uploader.executor = executorProvider
        uploader.guard = eventStoreProvider
        uploader.clock = eventClock
        uploader.uptimeClock = uptimeClock
        uploader.clientHealthMetricsStore = eventStoreProvider
        val workInitializer = WorkFactory(executorProvider, eventStoreProvider, workScheduler, eventStoreProvider, 1)
        // Set last because it is the only provider that combines the clocks, the scheduler, the
        // uploader and the initializer.
        component.runtimeProvider = CachingProvider.of(
            SwitchingFactory(eventClock, uptimeClock, defaultScheduler, uploader, workInitializer, 0)
        )
        return component
    }

    /**
     * Throws NameNotFoundException for an unknown package and NullPointerException when context is
     * null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(packageName: String, flags: Int): ApplicationInfo = context!!.packageManager.getApplicationInfo(packageName, flags)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(packageName: String, flags: Int): PackageInfo = context!!.packageManager.getPackageInfo(packageName, flags)

    /**
     * Reads under a lock on UpdateManager's class. A null context, a missing key or any exception
     * all yield a new empty set.
     */
    fun getModulesToUninstall(): Set<String> {
        return synchronized(UpdateManager::class.java) {
            try {
                context?.getSharedPreferences("playcore_split_install_internal", Context.MODE_PRIVATE)?.getStringSet("modules_to_uninstall_if_emulated", HashSet()) ?: HashSet()
            } catch (unused: Exception) {
                HashSet()
            }
        }
    }

    /**
     * The job is registered only if no pending job with id 89 exists, so repeated calls keep the
     * existing period. The alarm step below runs on every call.
     */
    fun scheduleUpdates() {
        val ctx = context
        if (ctx != null) {
            val scheduler = ctx.getSystemService("jobscheduler") as JobScheduler
            if (scheduler.allPendingJobs.none { it.id == 89 }) {
                val sharedPrefs = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                // Example: subscribed with updateTime 3 gives 3 × 3600 × 1000 = 10,800,000 ms. Not
                // subscribed always gives 21,600,000 ms (6 hours), whatever updateTime holds.
                val intervalMs = if (isSubscribed()) (sharedPrefs?.getInt("updateTime", 1) ?: 1) * 3600 * 1000L else 6 * 3600 * 1000L
                val componentName = ComponentName(ctx, AutoUpdateService::class.java)
                val jobBuilder = JobInfo.Builder(89, componentName)
                // Any connection is enough.
                jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                jobBuilder.setPeriodic(intervalMs)

                // The API 28 adjustments are applied before setPersisted and the API 26 ones
                // after; both act on the same builder before build().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    JobBuilderApi28.apply(jobBuilder)
                }
                // A persisted job needs the RECEIVE_BOOT_COMPLETED permission; without it,
                // scheduling fails.
                jobBuilder.setPersisted(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    JobBuilderApi26.apply(jobBuilder)
                }
                scheduler.schedule(jobBuilder.build())
            }
        }

        val updateCtx = context
        if (updateCtx != null) {
            val alarmManager = updateCtx.getSystemService("alarm") as AlarmManager
            // Reusing request code 6633 with the same intent returns the same PendingIntent, so
            // setRepeating replaces the earlier alarm instead of adding another.
            val pendingIntent = PendingIntent.getBroadcast(updateCtx, 6633, Intent(updateCtx, UpdateReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
            // The first broadcast fires immediately and then repeats hourly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent)
        }
    }

    override fun load(callback: LoaderCallback) {
        // Zero core threads, at most one worker and a 15 s keep-alive, combined with
        // allowCoreThreadTimeOut, mean the pool holds no thread once it has been idle for 15 s.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), a_2("EmojiCompatInitializer"))
        executor.allowCoreThreadTimeOut(true)
        // The executor itself is handed to the task together with this manager and the callback.
        executor.execute(n_2(this, callback, executor, 0))
    }

    fun isCallerAllowed(): Boolean {
        val ctx = context
        // For a call from this process's own uid, the answer comes from InstantAppCheck on the
        // held context.
        return if (Binder.getCallingUid() == Process.myUid()) {
            InstantAppCheck.isInstantApp(ctx)
        } else {
            // For another uid, the result is false below Android O or when the uid has no package
            // name. Otherwise it is true only if that package is an instant app.
            PlatformVersions.isAtLeastO() && ctx!!.packageManager.getNameForUid(Binder.getCallingUid())?.let { packageName ->
                ctx.packageManager.isInstantApp(packageName)
            } == true
        }
    }

    /**
     * False when context is null or the "isSubscribed" key was never written.
     */
    fun isSubscribed(): Boolean = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)?.getBoolean("isSubscribed", false) ?: false

    // On test-signed eng/userdebug builds, flag overrides are read once from a file in the
    // device-protected data dir and cached for the process.
    override fun get(): Any? {
        val appContext = context
        // Holding j3_2's class lock makes concurrent first calls compute the value once. The
        // result is cached even when it is r3_2.m, so the build checks run only once per process.
        synchronized(j3_2::class.java) {
            var cachedOverrides: zzii? = j3_2.a
            if (cachedOverrides == null) {
                val buildType = Build.TYPE
                val buildTags = Build.TAGS
                val isAndroidDebugOrEngBuild = buildType == "eng" || buildType == "userdebug"
                val isTestSigned = buildTags.contains("dev-keys") || buildTags.contains("test-keys")
                // Both checks must pass: for example, a userdebug build signed with release-keys
                // takes the r3_2.m branch.
                cachedOverrides = if (isAndroidDebugOrEngBuild && isTestSigned) {
                    // The context is dereferenced only on this branch, so a null context throws
                    // only on test-signed eng or userdebug builds.
                    var storageContext: Context = appContext!!
                    if (!storageContext.isDeviceProtectedStorage) {
                        // always use device level storage for accessing files.
                        storageContext = storageContext.createDeviceProtectedStorageContext()
                    }

                    // `policy` is captured before both allowances are made, so restoring it in
                    // finally undoes the disk-write allowance as well.
                    val policy = StrictMode.allowThreadDiskReads()
                    try {
                        StrictMode.allowThreadDiskWrites()
                        val overridesFile: zzii = try {
                            // A RuntimeException while locating the directory is logged and
                            // treated the same as a missing file.
                            val file = File(storageContext.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt")
                            if (file.exists()) {
                                s3_2(file)
                            } else {
                                r3_2.m
                            }
                        } catch (e: RuntimeException) {
                            Log.e("HermeticFileOverrides", "no data dir", e)
                            r3_2.m
                        }
                        // When overridesFile.b() is false the result is r3_2.m; otherwise a() is
                        // read as the File to parse.
                        if (!overridesFile.b()) {
                            r3_2.m
                        } else {
                            val file = overridesFile.a() as File
                            val overrides = try {
                                // Each line holds three space-separated fields: package, flag name
                                // and value. Because of limit 3, the value may itself contain
                                // spaces. For example, "pkg fl%20ag a b" yields package "pkg",
                                // flag "fl ag" and value "a b". Lines with fewer than three fields
                                // are logged and skipped.
                                BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                                    val packageOverrides = ArrayMap<String, ArrayMap<String, String>?>()
                                    val decodedValues = HashMap<String, String>()
                                    while (true) {
                                        val line = reader.readLine() ?: break
                                        val parts = line.split(" ", limit = 3)
                                        if (parts.size != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: $line")
                                            continue
                                        }
                                        val packageName = String(parts[0].toCharArray())
                                        val flagName = Uri.decode(String(parts[1].toCharArray()))
                                        // Decoded values are looked up by their raw text, so a
                                        // value repeated across lines is decoded only once.
                                        var value = decodedValues[parts[2]]
                                        if (value == null) {
                                            val rawValue = String(parts[2].toCharArray())
                                            value = Uri.decode(rawValue)
                                            // Long decoded values are only cached when decoding changed nothing.
                                            if (value.length < 1024 || value === rawValue) {
                                                decodedValues[rawValue] = value
                                            }
                                        }
                                        // Lines for the same package share one inner map. A
                                        // repeated flag name within a package keeps the value from
                                        // the later line.
                                        if (!packageOverrides.containsKey(packageName)) {
                                            packageOverrides.put(packageName, ArrayMap())
                                        }
                                        packageOverrides.getOrDefault(packageName, null)!!.put(flagName, value)
                                    }
                                    Log.w("HermeticFileOverrides", "Parsed $file for Android package ${storageContext.packageName}")
                                    h3_2(packageOverrides)
                                }
                            } catch (e: IOException) {
                                // The RuntimeException escapes get() before the cache is assigned,
                                // so a later call retries the read.
                                throw RuntimeException(e)
                            }
                            s3_2(overrides)
                        }
                    } finally {
                        StrictMode.setThreadPolicy(policy)
                    }
                } else {
                    r3_2.m
                }
                // The value stays cached for the life of the process; nothing here clears it.
                j3_2.a = cachedOverrides
            }
            return cachedOverrides
        }
    }

    fun saveDnsRecord(domain: String, datePrefKey: String, ipPrefKey: String) {
        // Returns immediately; the refresh runs later on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch(block = DnsRefreshTask(this, datePrefKey, ipPrefKey, domain, null))
    }

    // Probes the API hosts in order and returns the first one answering HEAD with 200.
    fun selectApiHost(endpoint: String): String {
        // Permitting everything on the calling thread lets the blocking HEAD requests below run
        // even from the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val defaultHost = "main-api.example:61980"

        // Without a context, no host is probed.
        if (null == context) return defaultHost

        val currentLocale = Locale.getDefault()
        // For a default locale of en_US, this gives "en-US".
        val langCountry = "${currentLocale.language}-${currentLocale.country}" ?: "nn"
        val userKey = context!!.getSharedPreferences("Security", Context.MODE_PRIVATE)?.getString("key", "") ?: ""
        // Example result: "CallFilter 1116 <key>--en-US (<brand> <model>, API 33)".
        val userAgent = "CallFilter 1116 $userKey--$langCountry (${Build.BRAND} ${Build.MODEL}, API ${Build.VERSION.SDK_INT})"
        val dns = HostResolver(context!!)
        // Array order is probe priority. Six candidates, each capped by the 2 s call timeout,
        // bound the worst case at about 12 s.
        val potentialDomains = arrayOf(
            "main-api.example:61980",
            "main-api.example",
            "backup-api.example:61980",
            "backup-api.example",
            "regional-api.example",
            "regional-api.example:61980"
        )

        for (domainWithPort in potentialDomains.asList()) {
            val request = Request.Builder().run {
                method("HEAD", null)
                header("User-Agent", userAgent)
                url("https://$domainWithPort$endpoint")
                build()
            }

            // A new client is built for each candidate with the HostResolver as its DNS. Connect,
            // write and read are each limited to 1 s, and the whole call to 2 s.
            val client = OkHttpClient.Builder().run {
                dns(dns)
                connectTimeout(1000L, TimeUnit.MILLISECONDS)
                writeTimeout(1000L, TimeUnit.MILLISECONDS)
                readTimeout(1000L, TimeUnit.MILLISECONDS)
                callTimeout(2000L, TimeUnit.MILLISECONDS)
                build()
            }

            Log.d("CallFilter", "Trying $domainWithPort... https://$domainWithPort$endpoint")

            try {
                // Runs synchronously on the calling thread. Any status other than 200, such as 301
                // or 404, moves on to the next candidate.
                val response = RealCall(client, request, false).execute()
                val responseCode = response.code
                // Holds the body text itself; a null body is logged as "0".
                val responseContentLength = response.body?.string()

                Log.d("Callfilter", "HTTP client: $responseCode, ${responseContentLength ?: "0"}")
                if (responseCode == 200) {
                    return domainWithPort
                }
            } catch (e: UnknownHostException) {
                Log.d("CallFilter", "$domainWithPort not OK! UnknownHostException")
            } catch (e: ConnectException) {
                Log.d("CallFilter", "$domainWithPort not OK! ConnectException")
            } catch (e: IOException) {
                Log.d("CallFilter", "$domainWithPort not OK! IOException")
            } catch (e: Exception) {
                Log.d("CallFilter", "$domainWithPort not OK! Exception")
            }
        }
        // When no candidate answers 200, the first candidate is returned anyway.
        return defaultHost
    }
}
