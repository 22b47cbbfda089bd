/*
 * Shows a web page under a top bar with a back button, using one WebView that lives as long as
 * this composable stays in composition. The WebView's ProgressChromeClient writes load progress
 * into a shared state, and the Column reads it to show or hide a progress bar. Loading follows the
 * url argument, and the WebView is destroyed when the screen leaves composition.
 */
package agreement.web

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.talmevo.antiwithdraw.R

@Composable
fun AgreementWebViewScreen(
    title: String,
    url: String,
    onBackClick: () -> Unit
) {
    // Shared with ProgressChromeClient. Starting at 0 means the progress bar shows before the
    // first progress callback arrives.
    val progress = remember { mutableStateOf(0) }

    val context = LocalContext.current
    // remember has no key, so recompositions keep this same instance and its loaded page. A change
    // of context alone does not create a new WebView.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.builtInZoomControls = false
            settings.displayZoomControls = false

            webViewClient = AgreementWebViewClient()
            // Handing over the state lets each onProgressChanged call trigger recomposition of the
            // progress bar.
            webChromeClient = ProgressChromeClient(progress)
        }
    }

    // Keyed on url, so a reload happens only when the url changes, not on every recomposition. A
    // blank url skips loading and leaves the view empty.
    LaunchedEffect(url) { if (!url.isBlank()) webView.loadUrl(url) }

    // The Unit key means onDispose runs once, when the screen leaves composition. After destroy
    // the remembered WebView must not be used again.
    DisposableEffect(Unit) {
        onDispose { webView.destroy() }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackClick)
                    {
                        Icon(
                            imageVector = Icons.Rounded.ArrowBack,
                            contentDescription = stringResource(R.string.back_description),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    titleContentColor = MaterialTheme.colorScheme.onSurface
                )
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val p = progress.value
            // The bar shows only while progress is in 0..99 and hides at 100. For example, 45
            // draws as 0.45f of the width.
            if (p in 0..99) {
                LinearProgressIndicator(
                    progress = p / 100f,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // factory hands back the remembered instance rather than building a new one, so the
            // shown view is the one that loadUrl and destroy act on.
            AndroidView(
                factory = { webView },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
