/*
 * Renders the Discover tab: a title and two feature cards, one for keyword reminders and one for
 * flashlight reminders. It reads three state flows from a DiscoverViewModel and recomposes
 * whenever any of them emits. Feature access is refreshed on entering composition and on every
 * ON_RESUME, so coming back from a configuration screen or the background re-evaluates which cards
 * are accessible. Each card opens its own configuration activity through a separate result
 * launcher, passing the current settings.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigArgs
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import app.reminder3.FlashlightFeatureCard
import app.reminder3.ReminderFeatureCard

@Composable
fun DiscoverTabContent(
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Scoped to the nearest ViewModelStoreOwner, so the same instance survives recomposition and
    // configuration changes; the factory is used only when no instance exists yet.
    val discoverViewModel: DiscoverViewModel = viewModel(factory = DiscoverViewModelFactory())
    // These are delegated locals, so the click lambdas below read the current value when invoked
    // and the launched screens receive the latest settings.
    val reminderSettings by discoverViewModel.keywordCountFlow.collectAsState()
    val state by discoverViewModel.flashlightState.collectAsState()
    val featureAccess by discoverViewModel.accessStateFlow.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The launcher is remembered across recomposition, and each configuration activity gets its
    // own launcher and result callback.
    val configLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.resultCode
    }
    val flashlightLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.resultCode
    }

    LaunchedEffect(Unit) {
        discoverViewModel.refreshAccess()
    }
    // Keyed on the owner and view model: if either changes, the old observer is removed before a
    // new one is added, so no stale observer keeps refreshing. Adding an observer to an already
    // resumed lifecycle replays ON_RESUME, so together with the LaunchedEffect the first display
    // refreshes twice.
    DisposableEffect(lifecycleOwner, discoverViewModel) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                discoverViewModel.refreshAccess()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Inner padding comes before verticalScroll so system-bar insets stay fixed, while the 16/12
    // dp padding after it scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "发现",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
        }

        // The keyword card's access flag comes from keywordReminderAccessible and is passed in as
        // isVip.
        ReminderFeatureCard(
            settings = reminderSettings,
            isVip = featureAccess.keywordReminderAccessible,
            onConfigure = {
                configLauncher.launch(
                    ReminderConfigActivity.ReminderConfigIntents.createIntent(context, reminderSettings),
                )
            },
        )
        FlashlightFeatureCard(
            state = state,
            accessible = featureAccess.flashlightReminderAccessible,
            onClick = {
                flashlightLauncher.launch(
                    Intent(context, FlashlightConfigActivity::class.java).putExtra(
                        "extra_flashlight_config_args",
                        FlashlightConfigArgs(
                            enabled = state.enabled,
                            keywords = state.keywords,
                            flashCount = state.flashCount,
                            cooldownSeconds = state.cooldownSeconds,
                            startMinutes = state.timeWindow.startMinutes,
                            endMinutes = state.timeWindow.endMinutes,
                            weekdaysOnly = state.timeWindow.weekdaysOnly,
                        ),
                    ),
                )
            },
        )
    }
}
