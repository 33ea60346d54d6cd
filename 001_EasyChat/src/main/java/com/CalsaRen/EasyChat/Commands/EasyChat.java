/*
 * Handles the /easychat command. With no arguments it prints a banner with the plugin's name and
 * version and the list of commands. "help" sends a help pointer. "setformat" needs
 * easychat.setformat; it joins the remaining arguments into a chat format, stores it under
 * MessageFormat, saves the config and shows a sample preview. Any other first argument gets the
 * invalid-syntax warning. Every reply except the banner goes through the Chat prefix helpers.
 */
package com.CalsaRen.EasyChat.Commands;

import com.CalsaRen.EasyChat.Core;
import com.CalsaRen.EasyChat.Utils.Chat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class EasyChat implements CommandExecutor  {

	/**
	 * Kept for config access and for the name and version shown in the banner.
	 */
	private Core plugin = null;
	
	public EasyChat(Core pl) {
		this.plugin = pl;
	}
	
	/**
	 * Joins every argument after the first, each followed by a space, so ["setformat", "&a%name:",
	 * "%message"] gives "&a%name: %message " with a trailing space; a single argument gives an
	 * empty string.
	 */
	private static String getArgs(String[] args) {  
	      String newFormat = "";  
	      for (int i = 1; i < args.length; i++) {  
	        newFormat = newFormat + args[i] + " ";  
	      }  
	      return newFormat;  
	   }
	
	private void InvSyn(CommandSender sender){
		sender.sendMessage(Chat.Warn(new StringBuilder("invalid syntax, type ").append(Chat.varColor).append("/easychat help ").append(ChatColor.RED).append("for help.").toString()));	
	}
	
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Returning false for any other command name lets Bukkit print the command's usage.
        if (cmd.getName().equalsIgnoreCase("EasyChat")) {
        	
        	// after /easychat
        	if (args.length == 0) {
            	
        		sender.sendMessage(ChatColor.GRAY + "   ----------" + ChatColor.GOLD + ChatColor.BOLD + "<" + ChatColor.GREEN + Core.pInfo(true, this.plugin) + " " + ChatColor.RED + Core.pInfo(false, this.plugin) + ChatColor.GOLD + ChatColor.BOLD + ">" + ChatColor.GRAY + "----------   ");
        		sender.sendMessage(" ");
        		sender.sendMessage("  - Plugin by ExampleAuthor");
        		sender.sendMessage(ChatColor.RED + "  - You can send me ideas to improve the plugin at: ");
        		sender.sendMessage(ChatColor.AQUA + "https://plugins.example/resources/easy-chat/");
        		sender.sendMessage("   ");
        		sender.sendMessage(ChatColor.GREEN + " Available commands: ");
        		sender.sendMessage(ChatColor.GOLD + "  /easychat help");
        		sender.sendMessage(ChatColor.GOLD + "  /easychat setformat [format]");
        		sender.sendMessage("        ");
        		
        		return true;
        	}
        	
        	// /easychat [arg]
        	switch(args[0].toLowerCase()){
        	
        		case "help":
                    sender.sendMessage(Chat.Format(new StringBuilder("You can get help at: \n").append(Chat.varColor).append(" https://plugins.example/resources/easy-chat/").toString()));
                    return true;
        		case "setformat":
        			if(sender.hasPermission("easychat.setformat")){
	        			if(args.length < 2){ InvSyn(sender); sender.sendMessage(Chat.Warn(new StringBuilder("Usage ").append(Chat.varColor).append("/easychat setformat [format] ").toString())); return true; }
	        			String newFormat = getArgs(args);
	        			// Missing placeholders only trigger a warning; the format is still stored
	        			// and saved below.
	        			if(!(newFormat.contains("%message")) || !(newFormat.contains("%name"))){
	           				 sender.sendMessage(Chat.Warn(new StringBuilder("Are you sure, you used ").append(Chat.varColor).append("%name ").append(ChatColor.RED).append("and ").append(Chat.varColor).append("%message ").append(ChatColor.RED).append(" in your new chat formatting?").toString()));
	           			}
	           			plugin.getConfig().set("MessageFormat", newFormat);
	           			sender.sendMessage(Chat.Format(new StringBuilder("New format was successfully set: \n").append(ChatColor.RESET).append(ChatColor.translateAlternateColorCodes('&', newFormat)).toString()));
	           			// Writes the changed in-memory config to config.yml so the new format is
	           			// kept on disk.
	           			plugin.saveConfig();
	           			sender.sendMessage("\n");
	           			// The preview fills the placeholders with fixed sample values rather than
	           			// a real player's data, so it needs no PermissionsEx lookup.
	           			String testMsg = newFormat.replaceAll("%name","Jack");
    					testMsg = testMsg.replaceAll("%name",ChatColor.RESET + "Jack");
    					testMsg = testMsg.replaceAll("%prefix", new StringBuilder().append(ChatColor.RED).append(ChatColor.BOLD).append("Admin").append(ChatColor.RESET).toString());
    					testMsg = testMsg.replaceAll("%suffix","suffix");
    					testMsg = testMsg.replaceAll("%message", new StringBuilder("Hi I am Jack").append(ChatColor.DARK_GRAY).append("       [PREVIEW]").toString());
    					// Color codes are translated after substitution so & codes in the format
    					// also color the sample text placed around them.
    					testMsg = ChatColor.translateAlternateColorCodes('&', testMsg);
    					sender.sendMessage(Chat.Format("Preview: \n" + testMsg));
	           			return true;
        			}else{
        				sender.sendMessage(Chat.Warn("You do not have permission to do that!"));
        				return true;
        			}
        		default:
                	InvSyn(sender);
                    return true;
        	}
        }
        return false;
    }
}
