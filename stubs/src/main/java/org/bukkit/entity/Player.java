// Stand-in for Bukkit's Player (the Bukkit API is not served here).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();
}
