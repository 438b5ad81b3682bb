/*
 * Opens a new DriverManager connection for each query and reads every row into QueryResults before
 * try-with-resources closes the statement and connection.
 */
package vars.query.results;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.function.Supplier;

/**
 * Runs SQL over plain JDBC, one connection per call.
 */
public class SQLQueryableImpl implements SQLQueryable {

	private final String jdbcUrl;
	private final String user;
	private final String password;

	public SQLQueryableImpl(String jdbcUrl, String user, String password) {
		this.jdbcUrl = jdbcUrl;
		this.user = user;
		this.password = password;
	}

	public QueryResults executeQuery(String sql) throws Exception {
		try (Connection connection = DriverManager.getConnection(jdbcUrl, user, password);
				Statement statement = connection.createStatement()) {
			return new QueryResults(statement.executeQuery(sql));
		}
	}

	/**
	 * The query's results are discarded; the supplier runs only if the query succeeded, and any
	 * failure is rethrown wrapped in an unchecked RuntimeException.
	 */
	public <T> T executeQueryFunction(String sql, Supplier<T> queryFn) {
		try {
			executeQuery(sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return queryFn.get();
	}
}
