package f2

/** The paging load direction (REFRESH, PREPEND, APPEND): the served androidx.paging.LoadType. */
typealias x0_2 = androidx.paging.LoadType
