package app.notice

/** 公告条目数据 */
data class NoticeItem(val title: String, val description: String)
