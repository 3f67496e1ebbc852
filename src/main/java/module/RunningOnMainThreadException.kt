package module

/**
 * 如果code當不能執行於main thread上時，將拋出此exception
 * */
class RunningOnMainThreadException(message: String) : RuntimeException(message)
