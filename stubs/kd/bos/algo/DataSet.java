// Stand-in for the host platform: the rows a query gave; it holds the query's connection until closed.
package kd.bos.algo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterable<Row>, AutoCloseable {
	private final List<Row> rows = new ArrayList<>();
	private final Connection connection;

	public DataSet(ResultSet rs, Connection connection) throws SQLException {
		this.connection = connection;
		while (rs.next()) {
			Map<String, Object> values = new HashMap<>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				values.put(rs.getMetaData().getColumnLabel(i).toUpperCase(), rs.getObject(i));
			}
			rows.add(new Row(values));
		}
	}

	@Override
	public Iterator<Row> iterator() {
		return rows.iterator();
	}

	@Override
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
