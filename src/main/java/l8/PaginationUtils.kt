package l8

/** The page a list request was answered with: [limit] items from [offset] of [totalCount]. */
data class Pagination(val limit: Int, val offset: Int, val totalCount: Int)

data class PaginatedList<T>(val items: List<T>, val pagination: Pagination)

object PaginationUtils {
    /** Whether the server holds items past this page. */
    fun hasNext(pagination: Pagination): Boolean = pagination.offset + pagination.limit < pagination.totalCount
}
