/*
 * Keeps a fixed list of six localized hidden-content notices and a shared preferences slot that
 * stays null until some caller assigns it.
 */
package app.notification4

import android.content.SharedPreferences

/**
 * 通知内容被隐藏时出现的多语言提示文本。
 */
object HiddenNotificationText {

    val hiddenTexts = listOf(
        "已隐藏敏感通知内容",
        "Sensitive notification content hidden",
        "敏感な通知内容は非表示です",
        "민감한 알림 내용이 숨겨졌습니다",
        "Contenu de notification sensible masqué",
        "Vertraulicher Benachrichtigungsinhalt ausgeblendet"
    )

    @Volatile
    var preferences: SharedPreferences? = null
}
