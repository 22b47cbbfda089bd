/*
 * Opens the VIP agreement page through AboutActivity.openAgreement, using the VIP agreement dialog
 * title string; failures become a toast there.
 */
package com.talmevo.antiwithdraw.ui.about

import com.talmevo.antiwithdraw.R

class OpenVipAgreementAction(private val activity: AboutActivity) :
    Function0<Unit> {
    override fun invoke() {
        AboutActivity.openAgreement(
            activity = activity,
            titleRes = R.string.about_vip_agreement_dialog_title,
            url = "https://docs.example/agreement/anti-recall-message/vip_agreement.html"
        )
    }
}
