// Stand-in for Vault's Chat: the chat data of a permission plug-in, read from the server folder's chat.yml.
package net.milkbowl.vault.chat;

import java.io.File;
import java.util.List;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Unlike Vault's abstract Chat, whose data comes from a permission plug-in, this reads one YAML
 * file and ignores the world.
 */
public class Chat {

	private final YamlConfiguration config;

	public Chat(File file) {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public String getPlayerPrefix(Player player) {
		return getPlayerInfoString(player, "prefix", "");
	}

	public String getPlayerSuffix(Player player) {
		return getPlayerInfoString(player, "suffix", "");
	}

	public String getPlayerInfoString(Player player, String node, String defaultValue) {
		return config.getString("players." + player.getUniqueId() + "." + node, defaultValue);
	}

	public String getGroupInfoString(World world, String group, String node, String defaultValue) {
		return config.getString("groups." + group + "." + node, defaultValue);
	}

	public String[] getPlayerGroups(Player player) {
		List<String> groups = config.getStringList("players." + player.getUniqueId() + ".groups");
		return groups.isEmpty() ? new String[] { "default" } : groups.toArray(new String[0]);
	}
}
