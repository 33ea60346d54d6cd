// Stand-in for Bukkit's Listener (the Bukkit API is not served here).
package org.bukkit.event;

public interface Listener {
}
