/*
 * Reads EmojiReplacer.emojiMap only so that EmojiReplacer is initialized during startup.
 */
package app.startup

import android.content.Context
import app.emoji.EmojiReplacer

/**
 * EmojiReplacer 初始化器
 */
class ConfigMapInitializer(private val context: Context) :
	() -> Unit {
	override fun invoke() {
		EmojiReplacer.emojiMap
	}
}
