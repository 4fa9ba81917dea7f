/*
 * For each player with a YAML record under the userdata folder beside the plugin's own folder,
 * join and move events rebuild the tab-list name and the name shown overhead. The tab name is
 * prefix, account name and suffix, with each affix used only if its conf.yml key is true. The
 * overhead styling comes from a main-scoreboard team named from priority and account name. When
 * the record's nickname or last account name differs from the account name, the GameProfile name
 * is rewritten by reflection and a remove/add info packet pair goes to all online players.
 * Configuration and record files are reloaded on every call.
 */
package fr.melsania.list;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.Packet;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class Listener_1_11_R1
  implements org.bukkit.event.Listener
{
  /**
   * Plugin data folder; its parent is treated as the plugins directory holding the userdata
   * folder.
   */
  private File dataFolder;
  /**
   * Accessible handle to GameProfile's private name field, fetched anew in each setGradeHead call;
   * null if the lookup failed.
   */
  private Field nameField;
  /**
   * conf.yml in the data folder, reloaded on every call so edits take effect on the next event.
   */
  private File conf;
  
  public Listener_1_11_R1(File dataFolder)
  {
    this.dataFolder = dataFolder;
    this.conf = new File(dataFolder.getAbsolutePath() + "/conf.yml");
  }
  
  @EventHandler
  public void onJoin(PlayerJoinEvent event)
  {
    // No record file means the player is left untouched.
    File data = new File(this.dataFolder.getParentFile().getAbsolutePath() + "/Essentials/userdata/" + event.getPlayer().getUniqueId().toString() + ".yml");
    if (!data.exists()) {
      return;
    }
    // Tab name is set before setGradeHead, which may return early or teleport.
    setGradeTab(event.getPlayer());
    setGradeHead(event.getPlayer());
  }
  
  @EventHandler
  public void onMove(PlayerMoveEvent event)
  {
    // Runs on every movement, including head turns, so both YAML files are read and the team
    // restyled each time; later early returns keep list-name updates and packets to real changes.
    File data = new File(this.dataFolder.getParentFile().getAbsolutePath() + "/Essentials/userdata/" + event.getPlayer().getUniqueId().toString() + ".yml");
    if (!data.exists()) {
      return;
    }
    setGradeTab(event.getPlayer());
    setGradeHead(event.getPlayer());
  }
  
  /**
   * Gives the declared field made accessible, or prints the stack trace and returns null when it
   * is missing or access is denied.
   */
  private Field getField(Class<?> clazz, String name)
  {
    try
    {
      Field field = clazz.getDeclaredField(name);
      field.setAccessible(true);
      return field;
    }
    catch (NoSuchFieldException|SecurityException e) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * One packet is sent to the connection of every online player, including the player being
   * changed.
   */
  private static void sendPacket(Packet<?> packet) {
    for (Player all : Bukkit.getOnlinePlayers()) {
      ((CraftPlayer)all).getHandle().playerConnection.sendPacket(packet);
    }
  }
  
  private void setGradeHead(Player sender) {
    YamlConfiguration config = YamlConfiguration.loadConfiguration(this.conf);
    this.nameField = getField(GameProfile.class, "name");
    String name = "";
    File file = new File(this.dataFolder.getParentFile().getAbsolutePath() + "/Essentials/userdata/" + sender.getUniqueId().toString() + ".yml");
    YamlConfiguration yc = YamlConfiguration.loadConfiguration(file);
    // Nickname takes precedence over lastAccountName; if neither key exists name is null.
    if (yc.contains("nickname")) {
      name = yc.getString("nickname");
    }
    else {
      name = yc.getString("lastAccountName");
    }
    // Priority (default "999") plus account name, capped at 16 characters: "10" and "Steve" give
    // "10Steve", "999" and "AVeryLongPlayerName" give "999AVeryLongPlay".
    String teamName = Main.chat.getPlayerInfoString(sender, "priority", "999") + sender.getName();
    teamName = teamName.substring(0, Math.min(teamName.length(), 16));
    // Both branches set the prefix and suffix the same way, converting "&" codes to "§" or
    // clearing them; the first also registers the team when none exists.
    if (Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName) == null) {
      Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam(teamName);
      if (config.getBoolean("prefix.head")) {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setPrefix(Main.chat.getPlayerPrefix(sender).replaceAll("&", "§")); 
      }
      else {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setPrefix(""); }
      if (config.getBoolean("suffix.head")) {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setSuffix(Main.chat.getPlayerSuffix(sender).replaceAll("&", "§"));
      }
      else {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setSuffix("");
      }
    }
    else {
      if (config.getBoolean("prefix.head")) {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setPrefix(Main.chat.getPlayerPrefix(sender).replaceAll("&", "§")); 
      }
      else {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setPrefix("");
      }
      if (config.getBoolean("suffix.head")) {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setSuffix(Main.chat.getPlayerSuffix(sender).replaceAll("&", "§"));
      }
      else {
        Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).setSuffix("");
      }
    }
    
    // Adds the player only once, so repeated events do not add them again.
    if (!Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).hasPlayer(sender)) {
      Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName).addPlayer(sender);
    }
    try { Player target = sender;
      // Stops when the stored name matches the account name ignoring case, so no packets or
      // teleports occur.
      if (target.getName().equalsIgnoreCase(name)) {
        return;
      }
      
      // Renames the player's own profile; the REMOVE_PLAYER then ADD_PLAYER pair makes each client
      // remove and re-add the entry under the new name, so the order matters.
      this.nameField.set(((CraftPlayer)target).getProfile(), name);
      PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] { ((CraftPlayer)target).getHandle() });
      sendPacket(packet);
      packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { ((CraftPlayer)target).getHandle() });
      sendPacket(packet);
      // Round trip through the "nick" world so the player is shown again with the new name
      Location l = sender.getLocation();
      // Bukkit.getWorld returns null unless a world named "nick" is loaded, so it must exist here.
      sender.teleport(Bukkit.getWorld("nick").getSpawnLocation());
      sender.teleport(l);
    }
    catch (IllegalArgumentException e)
    {
      // Reflection errors are only printed; the team changes above remain applied.
      e.printStackTrace();
    } catch (IllegalAccessException ex) {
      ex.printStackTrace();
    }
  }
  
  private void setGradeTab(Player p) {
    YamlConfiguration config = YamlConfiguration.loadConfiguration(this.conf);
    
    String prefix = "";
    String suffix = "";
    
    // Affixes stay empty unless their tab key is true; a missing key reads as false.
    if (config.getBoolean("prefix.tab")) {
      prefix = Main.chat.getPlayerPrefix(p).replaceAll("&", "§");
    }
    if (config.getBoolean("suffix.tab")) {
      suffix = Main.chat.getPlayerSuffix(p).replaceAll("&", "§");
    }
    
    // No update when the list name already equals prefix + account name + suffix, ignoring case
    // and with each "§" replaced by "º" on both sides; e.g. prefix "§c" and "Steve" match
    // "§cSTEVE".
    if (p.getPlayerListName().replaceAll("§", "º").equalsIgnoreCase(prefix.replaceAll("§", "º") + p.getName() + suffix.replaceAll("§", "º"))) {
      return;
    }
    
    // E.g. prefix "§c[Admin] " and no suffix produce "§c[Admin] Steve".
    p.setPlayerListName(prefix + p.getName() + suffix);
  }
}
