// Stand-in for Bukkit's ChatColor (the Bukkit API is not served here): the codes the plug-in uses,
// handed on to the real bungeecord-chat ChatColor.
package org.bukkit;

public enum ChatColor {
	GRAY, GREEN, RED, YELLOW, DARK_AQUA, BOLD;

	/** the '§' code of this colour or style */
	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
