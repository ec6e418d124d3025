// Stand-in for the host platform: hands on to H2, one in-memory database a route.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.algo.DataSet;

public class DB {
	private static Connection connect(DBRoute route) throws SQLException {
		return DriverManager.getConnection("jdbc:h2:mem:" + route.getRouteKey() + ";DB_CLOSE_DELAY=-1");
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; params != null && i < params.length; i++) {
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}

	public static void execute(DBRoute route, String sql, Object... params) {
		try (Connection connection = connect(route); PreparedStatement statement = prepare(connection, sql, params)) {
			statement.execute();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object[] params) {
		try {
			Connection connection = connect(route);
			try (PreparedStatement statement = prepare(connection, sql, params); ResultSet rs = statement.executeQuery()) {
				return new DataSet(rs, connection);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
