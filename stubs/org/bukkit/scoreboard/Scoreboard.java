// Stand-in for Bukkit's Scoreboard: its teams by name, of 16 characters at the most.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

	final Map<String, Team> teams = new LinkedHashMap<String, Team>();

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Team registerNewTeam(String name) {
		if (name.length() > 16) {
			throw new IllegalArgumentException("Team name '" + name + "' is over 16 characters");
		}
		// A taken name replaces the old team, while Bukkit throws IllegalArgumentException.
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getEntryTeam(String entry) {
		for (Team team : teams.values()) {
			if (team.getEntries().contains(entry)) {
				return team;
			}
		}
		return null;
	}
}
