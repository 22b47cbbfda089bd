/*
 * Subclasses WebViewClient without overriding anything, so the base class's default page handling
 * applies.
 */
package agreement.web

import android.webkit.WebViewClient

internal class AgreementWebViewClient : WebViewClient()
