package com.CalsaRen.EasyChat.Utils;

import org.bukkit.ChatColor;

public class Chat
{
	  /**
	   * Used as %plprefix in configured messages. Warn and Dev build their own copy of this text,
	   * so changing this field does not change them.
	   */
	  public static String prefix = ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " ;
	  
	  public static String Format(String message)
	  {
		  String prefix = Chat.prefix + ChatColor.GREEN;
		  message =   prefix   + message;
		  return message; 
	  }
	  
	  public static String Warn(String message)
	  {
		  String  prefix = ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " + ChatColor.RED;
		  message =   prefix   + message;
		  return message; 
	  }
	  
	  public static String Dev(String message)
	  {
		  String  prefix = ChatColor.DARK_AQUA + "EasyChat " + ChatColor.GREEN +  ChatColor.BOLD + "> " + ChatColor.YELLOW + "DEV NOTE: " + ChatColor.RED;
		  message =   prefix   + message;
		  return message; 
	  }
}
