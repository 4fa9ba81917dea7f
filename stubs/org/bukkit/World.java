// Stand-in for Bukkit's World: a name, a type and a spawn location.
package org.bukkit;

public class World {

	private final String name;
	private final WorldType type;
	private final Location spawn = new Location(this);

	public World(String name, WorldType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public WorldType getWorldType() {
		return type;
	}

	public Location getSpawnLocation() {
		return spawn;
	}
}
