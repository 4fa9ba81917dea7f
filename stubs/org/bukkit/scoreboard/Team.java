// Stand-in for Bukkit's Team: a prefix, a suffix and the names of its players.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {

	private final Scoreboard scoreboard;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<String>();
	private String prefix = "";
	private String suffix = "";

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Returns the live set, so changes reach the team, while Bukkit returns an unmodifiable copy.
	 */
	public Set<String> getEntries() {
		return entries;
	}

	public boolean hasPlayer(Player player) {
		return entries.contains(player.getName());
	}

	public void addPlayer(Player player) {
		for (Team team : scoreboard.teams.values()) {
			team.entries.remove(player.getName());
		}
		entries.add(player.getName());
	}
}
