/*
 * On every player move, copies the player's display name into their tab-list name.
 */
package fr.melsania.list;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class Listener
implements org.bukkit.event.Listener
{
  @EventHandler
	public void onMove(PlayerMoveEvent event)
	{
    Player p = event.getPlayer();
    p.setPlayerListName(p.getDisplayName());
	}
}
