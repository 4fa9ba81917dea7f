/*
 * Runs the list plug-in end to end against small server classes. Each test fills a fresh temporary
 * folder with chat.yml and Essentials user files keyed by offline UUIDs, builds the CraftServer of
 * a version package on it, loads the plug-in from the compiled classes, then joins and moves
 * players. The assertions read back list names, scoreboard teams, profile names, the plug-in's
 * conf.yml and the player-info packets each connection received. CraftServer's constructor sets
 * the static Bukkit server, so Bukkit's static calls reach the server built last.
 */
package fr.melsania.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.WorldType;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ListTest {

	/**
	 * JUnit makes a new empty directory for each test and it serves as the server folder, so no
	 * conf, chat or Essentials file carries over between tests.
	 */
	@TempDir
	File folder;

	/**
	 * Reflection picks org.bukkit.craftbukkit.<version>.CraftServer, so the version string must
	 * match a package name exactly.
	 */
	private CraftServer server(String version) throws Exception {
		return CraftServer.create(version, folder);
	}

	/**
	 * Passes the build's compiled classes folder instead of a jar, so the main classes must be
	 * built before these tests run.
	 */
	private Plugin enable(CraftServer server) throws Exception {
		return server.loadPlugin(new File("target/classes"));
	}

	private void write(String path, String text) throws IOException {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(folder, path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Name-based MD5 UUID of "OfflinePlayer:" plus the name, computed as CraftServer.join does, so
	 * files written under id(name) match the UUID of the joined player.
	 */
	private static String id(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	private void essentials(String name, String data) throws IOException {
		write("plugins/Essentials/userdata/" + id(name) + ".yml", data);
	}

	private void chat(String name, String data) throws IOException {
		// Rewrites the whole chat.yml, so a later call replaces the earlier player; data lines
		// must start with four spaces to sit under the id, and group admin always gets priority
		// '1'.
		write("chat.yml", "players:\n  " + id(name) + ":\n" + data + "groups:\n  admin:\n    priority: '1'\n");
	}

	/**
	 * Each entry is the packet's text, "ACTION name,name", in the order sent to that player.
	 */
	private static List<String> packets(Player player) {
		List<String> packets = new ArrayList<String>();
		for (Object packet : ((CraftPlayer) player).getHandle().playerConnection.getPackets()) {
			packets.add(packet.toString());
		}
		return packets;
	}

	private static Scoreboard scoreboard(CraftServer server) {
		return server.getScoreboardManager().getMainScoreboard();
	}

	private void admin() throws IOException {
		// Steve has & colour codes in his prefix and suffix, his own priority '10' and group admin
		// at '1'; his nickname Stevo differs from his account name.
		chat("Steve", "    prefix: '&c[Admin] '\n    suffix: ' &7*'\n    priority: '10'\n    groups: [admin]\n");
		essentials("Steve", "nickname: Stevo\nlastAccountName: Steve\n");
	}

	@ParameterizedTest
	@ValueSource(strings = { "v1_7_R4", "v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2", "v1_14_R1" })
	void decoratesAndRenamesAPlayerOnJoinAndMove(String version) throws Exception {
		admin();
		CraftServer server = server(version);
		assertTrue(enable(server).isEnabled());
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(new File(folder, "plugins/List/conf.yml"));
		// Default conf has the prefix switches and error.charsMax on and the suffix switches off.
		for (String key : Arrays.asList("prefix.tab", "prefix.head", "suffix.tab", "suffix.head", "error.charsMax")) {
			assertEquals(key.startsWith("suffix") ? "false" : "true", conf.getString(key), key);
		}
		assertSame(WorldType.FLAT, server.getWorld("nick").getWorldType());

		Player alex = server.join("Alex");
		Player steve = server.join("Steve");
		// The &c code becomes §c and the suffix is left out, and the list name keeps the account
		// name even on versions that rename.
		assertEquals("§c[Admin] Steve", steve.getPlayerListName());
		// Only v1_9_R2 names the team after the first group's priority, admin's '1', instead of
		// the player's '10'.
		String priority = version.equals("v1_9_R2") ? "1" : "10";
		Team team = scoreboard(server).getTeam(priority + "Steve");
		assertEquals("§c[Admin] ", team.getPrefix());
		assertEquals("", team.getSuffix());
		assertTrue(team.getEntries().contains("Steve"));
		// v1_7_R4 keeps the profile name and sends nothing; other versions rename to the nickname
		// and send REMOVE then ADD to every online player, Steve included.
		boolean renamed = !version.equals("v1_7_R4");
		List<String> announced = renamed ? Arrays.asList("REMOVE_PLAYER Stevo", "ADD_PLAYER Stevo") : Collections.<String>emptyList();
		assertEquals(renamed ? "Stevo" : "Steve", steve.getName());
		// Alex has no Essentials file, so his own join adds no packets.
		assertEquals(announced, packets(alex));
		assertEquals(announced, packets(steve));
		assertEquals("world", steve.getWorld().getName());

		// A move redoes the decoration from the current name, so after a rename the list name and
		// the team both use Stevo, and no new packets go out.
		server.move(steve);
		assertEquals("§c[Admin] " + steve.getName(), steve.getPlayerListName());
		assertTrue(scoreboard(server).getTeam(priority + steve.getName()).hasPlayer(steve));
		assertEquals(announced, packets(alex));

		essentials("SteveTheBuilder", "lastAccountName: SteveTheBuilder\n");
		server.move(server.join("SteveTheBuilder"));
		// With no chat data the priority is 999, and the team name is cut to 16 characters: 999
		// plus SteveTheBuilder is 18, so the last two letters drop.
		assertEquals("999SteveTheBuild", scoreboard(server).getEntryTeam("SteveTheBuilder").getName());
	}

	@Test
	void aServerOfNoKnownVersionDisablesThePlugin() throws Exception {
		admin();
		CraftServer server = new CraftServer(folder);
		// The base CraftServer sits in no version package, so the plug-in ends up disabled and
		// later joins and moves change nothing.
		assertFalse(enable(server).isEnabled());
		Player steve = server.join("Steve");
		server.move(steve);
		assertEquals("Steve", steve.getPlayerListName());
		assertNull(scoreboard(server).getEntryTeam("Steve"));
	}

	@Test
	void confSwitchesAreReadFromAnExistingConf() throws Exception {
		admin();
		String switches = "prefix:\n  tab: false\n  head: false\nsuffix:\n  tab: true\n  head: true\n";
		write("plugins/List/conf.yml", switches);
		CraftServer server = server("v1_8_R3");
		enable(server);
		assertEquals(switches, read("plugins/List/conf.yml"));
		Player steve = server.join("Steve");
		// With only the suffix switches on, the list name is the name plus the suffix, and the
		// team, named from the join name, gets only the suffix.
		assertEquals("Steve §7*", steve.getPlayerListName());
		Team team = scoreboard(server).getTeam("10Steve");
		assertEquals("", team.getPrefix());
		assertEquals(" §7*", team.getSuffix());
	}

	@Test
	void aPlayerWithoutEssentialsDataIsLeftAlone() throws Exception {
		chat("Steve", "    prefix: '&c[Admin] '\n");
		CraftServer server = server("v1_8_R3");
		enable(server);
		Player steve = server.join("Steve");
		// Without an Essentials user file the chat prefix is not applied, no team is made and no
		// packets are sent.
		assertEquals("Steve", steve.getPlayerListName());
		assertNull(scoreboard(server).getEntryTeam("Steve"));
		assertEquals(Collections.emptyList(), packets(steve));
	}

	@Test
	void theProfileTakesTheNicknameOrTheLastAccountNameWhenItDiffers() throws Exception {
		essentials("Alex", "nickname: ALEX\n");
		essentials("Steve", "lastAccountName: Steve2\n");
		CraftServer server = server("v1_8_R3");
		enable(server);
		Player alex = server.join("Alex");
		Player steve = server.join("Steve");
		// A nickname that differs only in case renames nothing, while a differing lastAccountName
		// renames Steve, and Alex receives just that rename.
		assertEquals("Alex", alex.getName());
		assertEquals("Steve2", steve.getName());
		assertEquals(Arrays.asList("REMOVE_PLAYER Steve2", "ADD_PLAYER Steve2"), packets(alex));
	}

	@Test
	void v1_9_R2TakesThePriorityOfTheFirstGroup() throws Exception {
		chat("Steve", "    priority: '10'\n    groups: [admin, vip]\n");
		essentials("Steve", "lastAccountName: Steve\n");
		essentials("Alex", "lastAccountName: Alex\n");
		CraftServer server = server("v1_9_R2");
		enable(server);
		server.join("Steve");
		server.join("Alex");
		// Admin, Steve's first group, has priority '1'; Alex has no groups, so Chat gives him
		// "default", which has no priority, hence 999.
		assertEquals("1Steve", scoreboard(server).getEntryTeam("Steve").getName());
		assertEquals("999Alex", scoreboard(server).getEntryTeam("Alex").getName());
	}

	@Test
	void v1_7_R4LeavesAListNameOver16CharactersAndSaysItUnlessSwitchedOff() throws Exception {
		// §c[Administrator] plus its space is already 18 characters, so each decorated name passes
		// 16.
		write("chat.yml", "players:\n  " + id("Steve") + ":\n    prefix: '&c[Administrator] '\n  " + id("Alex") + ":\n    prefix: '&c[Administrator] '\n");
		essentials("Steve", "lastAccountName: Steve\n");
		essentials("Alex", "lastAccountName: Alex\n");
		CraftServer server = server("v1_7_R4");
		enable(server);
		// Standard output is captured to catch the warning and is restored in finally even when an
		// assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Player steve = server.join("Steve");
			server.move(steve);
			assertEquals("Steve", steve.getPlayerListName());
			// Written after enabling, so the missing warning for Alex shows the conf is read again
			// at join.
			write("plugins/List/conf.yml", "error:\n  charsMax: false\nprefix:\n  tab: true\n");
			assertEquals("Alex", server.join("Alex").getPlayerListName());
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Steve has a pseudo greater than 16 characters"));
		assertFalse(printed.toString().contains("Alex"));
	}

	@Test
	void onMoveTheListNameIsTheDisplayNameUnlessEssentialsDataDecoratesIt() throws Exception {
		admin();
		CraftServer server = server("v1_8_R3");
		enable(server);
		Player alex = server.join("Alex");
		Player steve = server.join("Steve");
		alex.setDisplayName("Sir Alex");
		server.move(alex);
		server.move(steve);
		// Alex has no Essentials data, so his list name is only his display name, while Steve's
		// still carries his prefix and nickname.
		assertEquals("Sir Alex", alex.getPlayerListName());
		assertEquals("§c[Admin] Stevo", steve.getPlayerListName());
	}

	@Test
	void enableTakesVaultsPermissionAndEconomyProviders() throws Exception {
		CraftServer server = server("v1_8_R3");
		Permission permission = new Permission() {
		};
		Economy economy = new Economy() {
		};
		// Registered before enable; Main's static fields must then hold these very instances.
		server.getServicesManager().register(Permission.class, permission);
		server.getServicesManager().register(Economy.class, economy);
		enable(server);
		assertSame(permission, Main.permission);
		assertSame(economy, Main.economy);
	}
}
