/*
 * Tracks free-for-all kills, deaths and points per player in a MySQL table, keyed by UUID string.
 * On enable it loads the config, opens the connection, creates the FFA table and registers itself
 * as a listener. Joins make sure a row exists, player-caused deaths move kills, deaths and points
 * between victim and killer, and the records/stats commands print these values. The static
 * instance and connection are shared and are set only in onEnable.
 */
package Weltero.FFAStats.MySQL;

import java.text.DecimalFormat;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Set in onEnable, so it is null before the plugin is enabled.
	 */
	public static Main instance;
	/**
	 * Built from the MySQL.* config keys in ConnectMySQL.
	 */
	public static MySQL mysql;

	public void onEnable() {
		instance = this;
		// Defaults are merged into the loaded config first so that saveConfig writes any missing
		// keys back to the file.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		saveConfig();
		// Runs before events are registered, so join and death handlers only fire once the table
		// exists.
		ConnectMySQL();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    Bukkit.getServer().getConsoleSender().sendMessage("§aPlugin enabled.");
	   }
	
	/**
	 * Uses the offline-player lookup, so it also works for players who are not online.
	 */
	public static String getPlayername(UUID uuid){
		return Bukkit.getOfflinePlayer(uuid).getName();
	}
	
	public void onDisable(){
		 Bukkit.getServer().getConsoleSender().sendMessage("§cPlugin Disabled.");
	}
		
	private void ConnectMySQL() {
		mysql = new MySQL(getConfig().getString("MySQL.Host"), getConfig().getString("MySQL.Database"),
												 getConfig().getString("MySQL.Username"), getConfig().getString("MySQL.Password"));
		// IF NOT EXISTS lets every startup run this statement without failing on an existing
		// table.
		mysql.update("CREATE TABLE IF NOT EXISTS FFA(UUID varchar(64), KILLS int, DEATHS int, KS int, POINTS int, NAME varchar(64));");
	}

	
	public static Main getInstance(){
		return instance;
	}
	 
	/**
	 * Turns '&' colour codes into Bukkit colour codes, so "&aName" becomes green "Name".
	 */
	public static String F(String i){
		return ChatColor.translateAlternateColorCodes('&', i);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// Called on every join, before the points check below relies on the row.
		MySQLStats.createPlayer(p.getUniqueId().toString());
		// Only negative points are reset to 100; a player with exactly 0 keeps 0.
		if(MySQLStats.getPoints(p.getUniqueId().toString()) < 0){
		MySQLStats.setPoints(p.getUniqueId().toString(), 100);
		}

	}
	
	@EventHandler
	public void onKill(PlayerDeathEvent e){
		Player p = e.getEntity();
		Player k = p.getKiller();
		// Deaths without a player killer change no stats.
		if(k == null){
			return;
		}
		MySQLStats.addKills(k.getUniqueId().toString(), 1);
		MySQLStats.addDeaths(p.getUniqueId().toString(), 1);
		// The victim's points are read before any transfer, and they alone set the reward size.
		int points = MySQLStats.getPoints(p.getUniqueId().toString());

		int point = 0;
			// From 300 up, points pay 3 per full hundred by integer division, so 300 gives 9, 399
			// gives 9 and 450 gives 4 * 3 = 12.
			if(points >= 300){
				point = points / 100 * 3;
				MySQLStats.addPoints(k.getUniqueId().toString(), point);
				// The killer always gains, but the victim only loses if the result stays above
				// zero.
				if(points - point > 0){
				MySQLStats.addPoints(p.getUniqueId().toString(), -point);
				}
			}
			// Below 300, a nonzero balance gives a flat 5. A victim with 5 keeps 5, since 5 - 5 is
			// not above zero, while the killer still gains 5. A victim with 0 gives nothing to
			// anyone. A victim with -3 gives the killer 5 and loses nothing.
			if(points < 300){
				if(points != 0){
					point = 5;
					MySQLStats.addPoints(k.getUniqueId().toString() , point);
					if(points - point > 0){
						MySQLStats.addPoints(p.getUniqueId().toString(), -point);
					}
					}
			}
	}
		
	
	/**
	 * Every path returns true, so Bukkit never shows the command's usage message.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("§cOnly players can use this command.");
			return true;
		}
		Player p = (Player) sender;
		

		// Both command names share this handler.
		if(command.getName().equalsIgnoreCase("records") || (command.getName().equalsIgnoreCase("stats"))){
			if(args.length == 0){
				DecimalFormat df = new DecimalFormat("####.##");

				int deaths = MySQLStats.getDeaths(p.getUniqueId().toString());
				int kills = MySQLStats.getKills(p.getUniqueId().toString());
				int points = MySQLStats.getPoints(p.getUniqueId().toString());
				int kd = deaths == 0 ? kills : kills / deaths;
				df.format(kd);
				// Each branch prints the same six lines; the literal 0s equal the counter that the
				// branch tested.
				if(kills == 0){
					p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
					p.sendMessage(F("&aName§8:&e " +  p.getName()));
					p.sendMessage(F("&aPoints§8:&e " +  points));
					p.sendMessage(F("&aKills§8: &e" + 0));
					p.sendMessage(F("&aDeaths§8: &e" + deaths));
					p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
					return true;
				}else{
					if(deaths == 0){
						p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
						p.sendMessage(F("&aName§8:&e " +  p.getName()));
						p.sendMessage(F("&aPoints§8:&e " +  points));
						p.sendMessage(F("&aKills§8: &e" + kills));
						p.sendMessage(F("&aDeaths§8: &e" + 0));
						p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
						return true;
					}else{
						if(kills == 0 && deaths == 0){
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							p.sendMessage(F("&aName§8:&e " +  p.getName()));
							p.sendMessage(F("&aPoints§8:&e " +  points));
							p.sendMessage(F("&aKills§8: &e" + 0));
							p.sendMessage(F("&aDeaths§8: &e" + 0));
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							return true;
						}else{
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							p.sendMessage(F("&aName§8:&e " +  p.getName()));
							p.sendMessage(F("&aPoints§8:&e " +  points));
							p.sendMessage(F("&aKills§8: &e" + kills));
							p.sendMessage(F("&aDeaths§8: &e" + deaths));
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							return true;
						}
					}
				}
			}else{
				// Two or more arguments skip this block and reach the final return with no
				// message.
				if(args.length == 1){
					// Matches the exact name of an online player only, so stats of offline players
					// can't be looked up here.
					Player target = Bukkit.getPlayerExact(args[0]);
					if(target == null){
						p.sendMessage("§cThis Player is not online.");
						return true;
					}else{
						int deaths = MySQLStats.getDeaths(target.getUniqueId().toString());
						int kills = MySQLStats.getKills(target.getUniqueId().toString());
						int points = MySQLStats.getPoints(target.getUniqueId().toString());
						if(kills == 0){
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							p.sendMessage(F("&aName§8:&e " +  target.getName()));
							p.sendMessage(F("&aPoints§8:&e " +  points));
							p.sendMessage(F("&aKills§8: &e" + 0));
							p.sendMessage(F("&aDeaths§8: &e" + deaths));
							p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
							return true;
						}else{
							if(deaths == 0){
								p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
								p.sendMessage(F("&aName§8:&e " +  target.getName()));
								p.sendMessage(F("&aPoints§8:&e " +  points));
								p.sendMessage(F("&aKills§8: &e" + kills));
								p.sendMessage(F("&aDeaths§8: &e" + 0));
								p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
								return true;
							}else{
								if(kills == 0 && deaths == 0){
									p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
									p.sendMessage(F("&aName§8:&e " +  target.getName()));
									p.sendMessage(F("&aPoints§8:&e " +  points));
									p.sendMessage(F("&aKills§8: &e" + 0));
									p.sendMessage(F("&aDeaths§8: &e" + 0));
									p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
									return true;
								}else{
									p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
									p.sendMessage(F("&aName§8:&e " +  target.getName()));
									p.sendMessage(F("&aPoints§8:&e " +  points));
									p.sendMessage(F("&aKills§8: &e" + kills));
									p.sendMessage(F("&aDeaths§8: &e" + deaths));
									p.sendMessage("§8§m------------§6FFA Stats§8§m------------");
									return true;
								}
							}
						}
					}
				}
			}
		}
		// Reached for any other command name or for more than one argument.
		return true;
	
	}
	
}
