package app.state

/** State of a search list: loading, loaded (with results), or failed / empty. */
enum class LoadState {
    LOADING,
    LOADED,
    LOAD_ERROR
}
