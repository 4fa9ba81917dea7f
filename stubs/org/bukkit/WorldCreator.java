// Stand-in for Bukkit's WorldCreator.
package org.bukkit;

/**
 * Keeps only a name and type, unlike Bukkit's.
 */
public class WorldCreator {

	private final String name;
	private WorldType type = WorldType.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}

	public String name() {
		return name;
	}

	public WorldType type() {
		return type;
	}
}
