/*
 * Keeps each player's tab-list name and name-tag scoreboard team in step with the prefix and
 * suffix from Main.chat, for players who have a userdata file named by their UUID. Both event
 * handlers run the same check and then call setGradeTab before setGradeHead. The tab update is
 * skipped when nothing changed or when the result would pass 16 characters. The team update
 * creates or reuses a team on the main scoreboard and refreshes its prefix and suffix. Each helper
 * re-reads conf.yml on every call, so edits to its flags apply on the next event.
 */
package fr.melsania.list;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Listener_1_7_R4 implements Listener {

	/**
	 * Folder of this plugin; its parent directory is where the per-player userdata file is looked
	 * up.
	 */
	private File dataFolder;
	File conf;

	public Listener_1_7_R4(File dataFolder) {
		this.dataFolder = dataFolder;
		// conf.yml holds the boolean flags prefix.tab, suffix.tab, prefix.head, suffix.head and
		// error.charsMax; a missing key reads as false.
		this.conf = new File(dataFolder.getAbsolutePath() + "/conf.yml");
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		// Without a "<uuid>.yml" file in the userdata folder beside this plugin's folder, the
		// player is left untouched.
		File data = new File(dataFolder.getParentFile().getAbsolutePath() + "/Essentials/userdata/"
				+ event.getPlayer().getUniqueId().toString() + ".yml");
		if (!data.exists()) {
			return;
		}
		
		setGradeTab(event.getPlayer());
		setGradeHead(event.getPlayer());
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		// Runs the same refresh as onJoin on every movement event, so rank changes show without a
		// rejoin, at the cost of two conf.yml loads per move.
		File data = new File(dataFolder.getParentFile().getAbsolutePath() + "/Essentials/userdata/"
				+ event.getPlayer().getUniqueId().toString() + ".yml");
		if (!data.exists()) {
			return;
		}
		setGradeTab(event.getPlayer());
		setGradeHead(event.getPlayer());
	}

	@SuppressWarnings("deprecation")
	private void setGradeHead(Player sender) {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(conf);
		String teamName = Main.chat.getPlayerInfoString(sender, "priority", "999") + sender.getName();
		// Priority first, then name, cut to 16 characters: priority "10" with name
		// "Alexander_The_Great" gives "10Alexander_The_".
		teamName = teamName.substring(0, Math.min(teamName.length(), 16));
		// The team is registered only when absent, but prefix and suffix are set in both branches,
		// so an existing team also picks up new ranks.
		if (Bukkit.getScoreboardManager().getMainScoreboard().getTeam(
				teamName) == null) {
			Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam(
					teamName);
			// Replacing "&" with "§" turns configured colour codes into the section-sign form the
			// client renders.
			if (config.getBoolean("prefix.head")) {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setPrefix(Main.chat.getPlayerPrefix(sender).replaceAll("&", "§"));
			} else {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setPrefix("");
			}
			if (config.getBoolean("suffix.head")) {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setSuffix(Main.chat.getPlayerSuffix(sender).replaceAll("&", "§"));
			} else {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setSuffix("");
			}
		} else {
			if (config.getBoolean("prefix.head")) {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setPrefix(Main.chat.getPlayerPrefix(sender).replaceAll("&", "§"));
			} else {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setPrefix("");
			}
			if (config.getBoolean("suffix.head")) {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setSuffix(Main.chat.getPlayerSuffix(sender).replaceAll("&", "§"));
			} else {
				Bukkit.getScoreboardManager().getMainScoreboard()
						.getTeam(teamName)
						.setSuffix("");
			}
		}

		// Adding only non-members avoids re-adding the player on every move.
		if (!Bukkit.getScoreboardManager().getMainScoreboard()
				.getTeam(teamName)
				.hasPlayer(sender)) {
			Bukkit.getScoreboardManager().getMainScoreboard()
					.getTeam(teamName)
					.addPlayer(sender);
		}
	}

	@SuppressWarnings("deprecation")
	private void setGradeTab(Player p) {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(conf);
		String prefix = "";
		String suffix = "";

		if (config.getBoolean("prefix.tab")) {
			prefix = Main.chat.getPlayerPrefix(p).replaceAll("&", "§");
		}

		if (config.getBoolean("suffix.tab")) {
			suffix = Main.chat.getPlayerSuffix(p).replaceAll("&", "§");
		}

		// Both sides swap "§" for "º" and compare ignoring case; a match means the list name is
		// already current and nothing is set.
		if (p.getPlayerListName().replaceAll("§", "º").equalsIgnoreCase(
				prefix.replaceAll("§", "º") + p.getName() + suffix.replaceAll("§", "º"))) {
			return;
		}

		// Prefix "§c[Admin] " (10 chars) plus "Steve_Builder" (13) makes 23 characters, so the
		// list name is left as is and only logged when error.charsMax is true.
		if ((prefix + p.getName() + suffix).length() > 16) {
			if (config.getBoolean("error.charsMax")) {
				System.out.println(p.getName() + " has a pseudo greater than 16 characters");
			}
			return;
		}

		p.setPlayerListName(prefix + p.getName() + suffix);
	}

}
