/*
 * Handles the /easychat command. With no arguments it prints a plugin banner and the list of
 * commands, and help sends a help link. The setformat subcommand joins the remaining arguments
 * into a new chat format and saves it under MessageFormat in the plugin config, where the chat
 * listener reads it for each message. Any other argument gets the shared invalid-syntax warning.
 */
package com.CalsaRen.EasyChat.Commands;

import com.CalsaRen.EasyChat.Core;
import com.CalsaRen.EasyChat.Utils.Chat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class EasyChat implements CommandExecutor {
	/**
	 * Main plugin instance, used for the config and for Core.pInfo in the banner.
	 */
	private Core plugin;
	
	public EasyChat(Core pl)
    {
        plugin = pl; //Store a reference for our main class
    }
	
	private static String getArgs(String[] args)
	{
		// Skips args[0], which is the subcommand, and puts a space before each later word, so
		// "setformat &a%name: %message" yields " &a%name: %message" with a leading space.
		String newFormat = ""; for (int i = 1; i < args.length; i++) { newFormat += " " + args[i]; }

		return newFormat;
	}
	
	private void InvSyn(CommandSender sender)
	{
    sender.sendMessage(Chat.Warn("invalid syntax, type " +ChatColor.YELLOW + "/easychat help "+ ChatColor.RED + "for help."));

	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{	
		// Returns false only for other command names; every EasyChat branch returns true, so
		// Bukkit never shows its usage text for it.
		if(cmd.getName().equalsIgnoreCase("EasyChat"))
		{ 
			if(args.length == 0)
			{	
			    sender.sendMessage(ChatColor.GRAY + "   ----------" + ChatColor.GOLD + ChatColor.BOLD + "<" + ChatColor.GREEN + Core.pInfo(true, plugin) + " " + ChatColor.RED + Core.pInfo(false, plugin) +  ChatColor.GOLD + ChatColor.BOLD + ">" + ChatColor.GRAY  +  "----------   "); 
			    sender.sendMessage(" ");
			    sender.sendMessage("  - Plugin by ExampleDev");
			    sender.sendMessage(ChatColor.RED +"  - You can send me ideas to improve the plugin at: "); 
	            sender.sendMessage(ChatColor.AQUA + "https://plugins.example/members/exampledev/");
            	sender.sendMessage("   ");
	            sender.sendMessage(ChatColor.GREEN + " Available commands: ");
                sender.sendMessage(ChatColor.GOLD + "  /easychat help");
                sender.sendMessage(ChatColor.GOLD + "  /easychat setformat [format]");
                sender.sendMessage("        ");
			}
			// Trigger-parameter #1
			else if(args[0].equalsIgnoreCase("setformat"))
            {
				if (sender.hasPermission("easychat.setformat"))
				{
					if(args.length >= 2){
						String newFormat;

							newFormat = getArgs(args);
							// This only warns when %name or %message is missing; the format is
							// saved either way.
							if(!(newFormat.contains("%message")) || !(newFormat.contains("%name"))){
								sender.sendMessage(Chat.Warn("Are you sure, you used " + ChatColor.YELLOW + "%name " + ChatColor.RED + "and " + ChatColor.YELLOW + "%message " + ChatColor.RED + " in your new chat formatting?"));
							}
							plugin.getConfig().set("MessageFormat",newFormat);
							// The echo translates & codes so the sender sees the colors, while the
							// stored value keeps the raw & codes.
							sender.sendMessage(Chat.Format("New format was successfully set: "+ChatColor.RESET+ChatColor.translateAlternateColorCodes('&', newFormat)));
							// Writes the change to disk; set alone only changes the config held in
							// memory.
							plugin.saveConfig();
					}else
					{
						InvSyn(sender);
					}
				} else
					{
				    sender.sendMessage(Chat.Warn("You do not have permission to do that!"));
					}
			}
			// Trigger-parameter #2
			else if(args[0].equalsIgnoreCase("help"))
            {
				sender.sendMessage(Chat.Format("You can get help at: \n" + ChatColor.AQUA + " https://plugins.example/members/exampledev/"));
			}else
			{
				InvSyn(sender);
			}
			
			return true;
		}
		return false;
	}
}
