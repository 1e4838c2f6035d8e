package Weltero.FFAStats.MySQL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.ResultSet;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		// This comes after the Server is built, which has already enabled the plug-in.
		Main.mysql.update("DELETE FROM FFA");
		run("join Alice");
		run("join Bob");
	}

	String run(String line) throws Exception {
		// Clearing first leaves only this line's output in the buffer.
		out.reset();
		server.run(line);
		return out.toString("UTF-8");
	}

	int get(String column, String name) throws Exception {
		try(ResultSet rs = Main.mysql.query("SELECT " + column + " FROM FFA WHERE NAME = ?", name)){
			// COUNT(*) still yields one row when nobody matches, which is how a count of 0 is
			// read.
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void enable() throws Exception {
		File config = new File("plugins/FFAStats/config.yml");
		config.delete();
		Main.mysql.update("DROP TABLE FFA");
		// With table and config gone, enabling again must recreate both; a count of 0 shows an
		// empty table exists.
		new Server();
		assertEquals(0, get("COUNT(*)", "Alice"));
		assertTrue(Files.readString(config.toPath()).contains("MySQL"));
		assertTrue(out.toString("UTF-8").contains("Plugin enabled."));
	}

	@Test
	public void join() throws Exception {
		assertEquals(100, get("POINTS", "Alice"));
		// This changes every row, so rejoining must add no second row and keep KILLS at 3, yet
		// bring points from -5 back to 100.
		Main.mysql.update("UPDATE FFA SET POINTS = ?, KILLS = ?", -5, 3);
		run("join Alice");
		assertEquals(1, get("COUNT(*)", "Alice"));
		assertEquals(100, get("POINTS", "Alice"));
		assertEquals(3, get("KILLS", "Alice"));
	}

	@Test
	public void kill() throws Exception {
		// Bob's points before, Alice's gain, Bob's points after
		for(int[] c : new int[][]{{300, 9, 291}, {100, 5, 95}, {4, 5, 4}, {0, 0, 0}}){
			// Bob gets c[0] and everyone else 100. For example, {300, 9, 291} expects Alice at 109
			// and Bob at 291.
			Main.mysql.update("UPDATE FFA SET POINTS = IF(NAME = ?, ?, 100)", "Bob", c[0]);
			run("kill Alice Bob");
			assertEquals(100 + c[1], get("POINTS", "Alice"));
			assertEquals(c[2], get("POINTS", "Bob"));
		}
		// Four counted kills and Bob still at 4 deaths show that a death with no killer changes
		// neither count.
		run("die Bob");
		assertEquals(4, get("KILLS", "Alice"));
		assertEquals(4, get("DEATHS", "Bob"));
	}

	@Test
	public void stats() throws Exception {
		run("kill Alice Bob");
		String stats = run("cmd Alice stats");
		// One kill from the starting 100 each gives Alice 105 and Bob 95.
		assertTrue(stats.contains("Alice\n[Alice] §aPoints§8:§e 105\n[Alice] §aKills§8: §e1\n[Alice] §aDeaths§8: §e0"));
		assertEquals(stats, run("cmd Alice records"));
		assertTrue(run("cmd Alice stats Bob").contains("§e Bob\n[Alice] §aPoints§8:§e 95\n[Alice] §aKills§8: §e0\n[Alice] §aDeaths§8: §e1"));
		assertTrue(run("cmd Alice stats Carol").contains("This Player is not online."));
		assertTrue(run("cmd console stats").contains("Only players"));
	}

	@Test
	public void disable() throws Exception {
		assertTrue(run("stop").contains("Plugin Disabled."));
	}
}
