/*
 * Copies a JDBC result set into memory column by column: one label list and, in the same order,
 * one value list per column. All rows are read in the constructor, so the result set can be closed
 * as soon as it returns.
 */
package vars.query.results;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The results of one query: its column names in the query's order and each column's values.
 */
public class QueryResults {

	private final List<String> columnNames = new ArrayList<>();
	private final List<List<Object>> columnValues = new ArrayList<>();

	public QueryResults(ResultSet resultSet) throws SQLException {
		ResultSetMetaData metaData = resultSet.getMetaData();
		// JDBC columns are 1-based; labels give an AS alias where one is set.
		for (int i = 1; i <= metaData.getColumnCount(); i++) {
			columnNames.add(metaData.getColumnLabel(i));
			columnValues.add(new ArrayList<>());
		}
		while (resultSet.next()) {
			for (int i = 0; i < columnValues.size(); i++) {
				columnValues.get(i).add(resultSet.getObject(i + 1));
			}
		}
	}

	public List<String> getColumnNames() {
		return columnNames;
	}

	public List<Object> getValues(String columnName) {
		// An unknown name gives index -1 and List.get throws; with duplicate labels the first
		// column wins.
		return columnValues.get(columnNames.indexOf(columnName));
	}

	public int getRowCount() {
		// Every column list holds one entry per row, so the first column's size is the row count.
		return columnValues.get(0).size();
	}
}
