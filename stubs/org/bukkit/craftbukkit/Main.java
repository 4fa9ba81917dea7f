// Stand-in for the server's start: runs a version's server on a folder, enables its plug-ins, and has the named players join and move.
package org.bukkit.craftbukkit;

import java.io.File;

import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class Main {

	public static void main(String[] args) throws Exception {
		CraftServer server = CraftServer.create(args[0], new File(args[1]));
		server.loadPlugins();
		for (int i = 2; i < args.length; i++) {
			server.join(args[i]);
		}
		for (Player player : server.getOnlinePlayers()) {
			server.move(player);
		}
		for (Player player : server.getOnlinePlayers()) {
			Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
			System.out.println(player.getUniqueId() + " " + player.getName() + " | list: " + player.getPlayerListName()
					+ " | team: " + (team == null ? "none" : team.getName() + " [" + team.getPrefix() + "][" + team.getSuffix() + "]")
					+ " | world: " + player.getWorld().getName());
			for (Object packet : ((CraftPlayer) player).getHandle().playerConnection.getPackets()) {
				System.out.println("  " + packet);
			}
		}
	}
}
