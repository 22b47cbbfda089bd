package model

/**
 * 首页消息搜索的会话。HomeViewModel 只持有它的引用，不读取任何成员。
 */
class SearchSession
