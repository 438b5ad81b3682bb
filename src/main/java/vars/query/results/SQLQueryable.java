package vars.query.results;

import java.util.function.Supplier;

public interface SQLQueryable {
	/**
	 * Unlike executeQueryFunction, this declares a checked Exception that callers must catch or
	 * rethrow.
	 */
	QueryResults executeQuery(String sql) throws Exception;

	/**
	 * Executes the query and returns the function result.
	 * 
	 * @param sql The query string.
	 * @param queryFn The query function.
	 */
	<T> T executeQueryFunction(String sql, Supplier<T> queryFn);
}
