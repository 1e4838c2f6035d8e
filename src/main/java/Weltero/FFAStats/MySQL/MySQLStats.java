/*
 * Keeps each player's kills, deaths, KS and points in one FFA row keyed by the UUID string, all
 * through Main.mysql. Reads go through get and increments through add. Both splice the column name
 * into the SQL and bind only the UUID and amount. Points can also be overwritten with setPoints.
 */
package Weltero.FFAStats.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class MySQLStats {

	/**
	 * Inserts a row with 0 kills, 0 deaths, 0 KS and 100 points, only when the UUID has none.
	 */
	public static void createPlayer(String uuid) {
		// The binds are UUID, the name looked up from it, then UUID again for the NOT EXISTS
		// check.
		Main.mysql.update("INSERT INTO FFA(UUID, KILLS, DEATHS, KS, POINTS, NAME) SELECT ?, 0, 0, 0, 100, ? FROM DUAL"
				+ " WHERE NOT EXISTS (SELECT 1 FROM FFA WHERE UUID = ?)", uuid, Main.getPlayername(UUID.fromString(uuid)), uuid);
	}

	public static int getKills(String uuid) {
		return get(uuid, "KILLS");
	}

	public static int getDeaths(String uuid) {
		return get(uuid, "DEATHS");
	}

	public static int getPoints(String uuid) {
		return get(uuid, "POINTS");
	}

	public static void setPoints(String uuid, int points) {
		Main.mysql.update("UPDATE FFA SET POINTS = ? WHERE UUID = ?", points, uuid);
	}

	public static void addKills(String uuid, int kills) {
		add(uuid, "KILLS", kills);
	}

	public static void addDeaths(String uuid, int deaths) {
		add(uuid, "DEATHS", deaths);
	}

	public static void addPoints(String uuid, int points) {
		add(uuid, "POINTS", points);
	}

	/**
	 * Reads a column of the player's row, 0 when there is no row.
	 */
	private static int get(String uuid, String column) {
		try(ResultSet rs = Main.mysql.query("SELECT " + column + " FROM FFA WHERE UUID = ?", uuid)){
			// With a duplicate UUID, only the first returned row is read.
			return rs.next() ? rs.getInt(1) : 0;
		}catch(SQLException e){
			throw new IllegalStateException(e);
		}
	}

	private static void add(String uuid, String column, int amount) {
		// The sum is done in SQL in one statement, so no read is needed first; with no matching
		// row nothing changes.
		Main.mysql.update("UPDATE FFA SET " + column + " = " + column + " + ? WHERE UUID = ?", amount, uuid);
	}
}
