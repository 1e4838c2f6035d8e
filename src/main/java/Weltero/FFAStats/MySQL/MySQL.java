/*
 * Opens one JDBC connection when built and runs parameterised SQL on it. update closes its
 * statement before returning, while query leaves it open for the caller's ResultSet. Both bind
 * their values, in order, through prepare.
 */
package Weltero.FFAStats.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MySQL {

	private final Connection con;

	public MySQL(String host, String database, String username, String password) {
		try{
			// The port is fixed at 3306, and host and database are joined into the URL as given.
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":3306/" + database, username, password);
		}catch(SQLException e){
			// A failed connection is rethrown unchecked, so no instance exists without a
			// connection.
			throw new IllegalStateException("No connection to MySQL", e);
		}
	}

	public void update(String sql, Object... values) {
		try(PreparedStatement st = prepare(sql, values)){
			st.executeUpdate();
		}catch(SQLException e){
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The statement closes with the ResultSet.
	 */
	public ResultSet query(String sql, Object... values) throws SQLException {
		PreparedStatement st = prepare(sql, values);
		st.closeOnCompletion();
		return st.executeQuery();
	}

	private PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for(int i = 0; i < values.length; i++){
			// JDBC parameters count from 1, so values[0] fills the first ?.
			st.setObject(i + 1, values[i]);
		}
		return st;
	}
}
