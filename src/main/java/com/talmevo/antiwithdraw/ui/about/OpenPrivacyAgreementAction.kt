/*
 * Opens the privacy agreement page through AboutActivity.openAgreement, using the privacy link
 * string as its title; failures become a toast there.
 */
package com.talmevo.antiwithdraw.ui.about

import com.talmevo.antiwithdraw.R

class OpenPrivacyAgreementAction(private val activity: AboutActivity) :
    Function0<Unit> {
    override fun invoke() {
        AboutActivity.openAgreement(
            activity = activity,
            titleRes = R.string.about_privacy_link,
            url = "https://docs.example/agreement/anti-recall-message/private_agreement.html"
        )
    }
}
