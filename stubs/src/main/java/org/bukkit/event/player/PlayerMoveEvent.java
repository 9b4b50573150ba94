// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
	Location from;
	/**
	 * Has no destination, unlike Bukkit's getTo.
	 */
	public PlayerMoveEvent(Location from) { this.from = from; }
	public Location getFrom() { return from; }
}
