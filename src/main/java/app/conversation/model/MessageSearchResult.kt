/*
 * Carries one message matched by a search, with its package, account key, sender, content and
 * timestamps.
 */
package app.conversation.model

data class MessageSearchResult(
    val id:Long,
    val packageName:String,
    val accountKey:String,
    val conversationId:String?,
    val isGroup:Boolean,
    val sender:String?,
    val content:String?,
    val saveTime:Long,
    val receiveTime:String?,
    val followName:String?
)
