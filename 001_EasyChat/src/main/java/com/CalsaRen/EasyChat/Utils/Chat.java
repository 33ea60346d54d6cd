/*
 * Shared styling for plugin messages: a gray "EasyChat> " prefix followed by green, with helpers
 * for normal, red warning and debug-only text.
 */
package com.CalsaRen.EasyChat.Utils;

import org.bukkit.ChatColor;

public class Chat {
	
	public static boolean debugMode = false;
	/**
	 * Callers put this before highlighted values and append ChatColor.RED afterwards to return to
	 * the warning color.
	 */
	public static String varColor = new StringBuilder().append(ChatColor.YELLOW).append(ChatColor.BOLD).toString();
	public static ChatColor msgColor = ChatColor.GREEN;
	
	/**
	 * Built once when the class loads, so changing msgColor afterwards leaves this prefix as it
	 * was.
	 */
	public static String prefix = ChatColor.GRAY + "EasyChat> " + msgColor;
	
	public static String Format(String message){
		return new StringBuilder(prefix).append(message).toString();
	}
	
	public static String Warn(String message){
		return new StringBuilder(prefix).append(ChatColor.RED).append(message).toString();
	}
	
	public static String Dev(String message){
		if(debugMode){
			return new StringBuilder(prefix).append(ChatColor.RED).append("DEV> ").append(msgColor).append(message).toString();
		}
		else
		{
			// Callers get null whenever debug mode is off.
			return null;
		}
	}
}
