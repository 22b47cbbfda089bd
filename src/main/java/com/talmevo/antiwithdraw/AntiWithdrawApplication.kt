package com.talmevo.antiwithdraw

import android.app.Application
import app.bootstrap.NotificationStackInitializer
import app.startup.AdStateInitializer
import app.startup.ApiSessionInitializer
import app.startup.ConfigMapInitializer
import app.startup.DatabaseInitializer
import app.startup.DeviceInfoInitializer
import app.startup.FlagInitializer
import app.startup.NetworkClientInitializer
import app.startup.PackageManagerInitializer
import app.startup.PrivacyInitializer
import app.startup.RecoveryLoggerInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.startup.StartupTasks
import app.startup.StartupTasks.InitializerTask
import app.startup.ThemeInitializer
import app.ui.privacy.AgreementState

/**
 * Runs the startup initializers once per process, in the order their comments require:
 * DeviceInfo and Retrofit before ApiSession, RemoteConfig and Database, and those before AdState. The work
 * that needs the privacy agreement (the deferred tasks and the notification stack) runs later, from
 * MainViewModel.performInit; once agreed, every later process start (boot broadcast, health-check job,
 * listener bind) brings the notification stack up here, as its receivers and worker expect.
 */
class AntiWithdrawApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val monitor = StartupTasks.ColdStartMonitor()
        listOf(
            InitializerTask("Theme", ThemeInitializer(this)),
            InitializerTask("Privacy", PrivacyInitializer(this)),
            InitializerTask("DeviceInfo", DeviceInfoInitializer(this)),
            InitializerTask("Retrofit", RetrofitInitializer(this)),
            InitializerTask("ApiSession", ApiSessionInitializer(this)),
            InitializerTask("RemoteConfig", RemoteConfigInitializer(this)),
            InitializerTask("Database", DatabaseInitializer(this)),
            InitializerTask("NetworkClient", NetworkClientInitializer(this)),
            InitializerTask("AdState", AdStateInitializer(this)),
            InitializerTask("Flag", FlagInitializer(this)),
            InitializerTask("Service", ServiceInitializer(this)),
            InitializerTask("PackageManager", PackageManagerInitializer(this)),
            InitializerTask("ConfigMap", ConfigMapInitializer(this)),
            InitializerTask("RecoveryLogger", RecoveryLoggerInitializer(this)),
        ).forEach { task ->
            monitor.logCounts(task.label, "start")
            task.action()
            monitor.logCounts(task.label, "finish")
        }
        if (AgreementState.isAgreed()) NotificationStackInitializer.initialize(this)
    }
}
