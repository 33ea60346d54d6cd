/*
 * Builds plugin chat messages behind a shared EasyChat label: Format in green, Warn in red, and
 * Dev in red after a yellow note marker.
 */
package com.CalsaRen.EasyChat.Utils;

import org.bukkit.ChatColor;

public class Chat
{
	  /**
	   * Public and mutable; the chat listener puts it in place of %plprefix.
	   */
	  public static String prefix = ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " ;
	  
	  public static String Format(String message)
	  {
		  return prefix + ChatColor.GREEN + message;
	  }
	  
	  public static String Warn(String message)
	  {
		  return ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " + ChatColor.RED + message;
	  }
	  
	  public static String Dev(String message)
	  {
		  return ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " + ChatColor.YELLOW + "DEV NOTE: " + ChatColor.RED + message;
	  }
}
