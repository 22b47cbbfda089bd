package app.builtins

object DefaultBuiltIns : k_2(p9.c("DefaultBuiltIns")) {
    init {
        d(false)
    }
}
