/*
 * Processes each chat message in four steps. It cancels the message if it contains a filtered
 * word, translates & color codes for players with EasyChat.format, builds the display line from
 * the configured MessageFormat, and enforces a per-player slow-chat cooldown. Later steps still
 * run after an earlier one cancels the event, so a filtered message still sets the cooldown
 * timestamp.
 */
package com.CalsaRen.EasyChat.Events;

import com.CalsaRen.EasyChat.Core;
import com.CalsaRen.EasyChat.Utils.Chat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class AsyncPlayerChat implements Listener {

	private Core plugin = null;
	
	public AsyncPlayerChat(Core pl) {
		this.plugin = pl;
	}
	
	/**
	 * Maps player name to the time in milliseconds of their last accepted message; it is
	 * concurrent because this event can fire off the main thread.
	 */
	ConcurrentHashMap<String, Long> cooldowns = new ConcurrentHashMap<String, Long>();
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		List<String> list = plugin.getConfig().getStringList("Filtered words");
		String message = event.getMessage();
		for (int i = 0; i < list.size(); i ++){
			// Matching is a case-insensitive substring check, so a filtered word also matches
			// inside longer words.
			if (message.toLowerCase().contains(list.get(i).toLowerCase()) && !event.getPlayer().hasPermission("easychat.ignorefilter")){
				// Ends the loop after the first match so the warning is sent only once.
				i = list.size();
				String badWord;
				try{
					badWord = plugin.getConfig().getString("You_Wrote_Bad_Word");
					badWord = badWord.replaceAll("%plprefix", Chat.prefix);
					badWord = ChatColor.translateAlternateColorCodes('&', badWord);
				}catch(NullPointerException e){
					badWord = Chat.Warn("You cannot write that word!");
				}
				event.getPlayer().sendMessage(badWord);
				event.setCancelled(true);
			}
		}
		
		if(event.getPlayer().hasPermission("EasyChat.format")){
			event.setMessage(ChatColor.translateAlternateColorCodes('&', event.getMessage()));
		}
		
		// Broadcast Format
		String format = broadcast(plugin.getConfig().getString("MessageFormat"), event.getMessage(), event.getPlayer(), plugin.getConfig().getBoolean("Is_PermissionsEx_Installed"));
		event.setFormat(format);
		// /Broadcast format

	    // Slow chat
	    Player sender = event.getPlayer();
	    int cooldownTime = plugin.getConfig().getInt("ChatSlowSeconds");
	    if (!sender.hasPermission("EasyChat.ignoreSlow")) {
	        if(cooldowns.containsKey(sender.getName())) {
	        	// player already has a chat cooldown
	            Long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
	            if(secondsLeft>0) {
	                // still cooling down
	            	String tooFast;
	            	try{
	            		tooFast = plugin.getConfig().getString("DoNotSendTooFast");
	            		tooFast = tooFast.replaceAll("%plprefix", Chat.prefix);
	            		tooFast = tooFast.replaceAll("%time", new StringBuilder().append(secondsLeft).toString());
	            		tooFast = ChatColor.translateAlternateColorCodes('&', tooFast);
	            	}catch(NullPointerException e){
	        			tooFast = Chat.Warn(new StringBuilder("Do not send messages too fast, wait ").append(Chat.varColor).append(secondsLeft).append(ChatColor.RED).append(" seconds").toString());
	        		}
	                sender.sendMessage(tooFast);
	                // Blocked messages do not update the timestamp, so the wait counts from the
	                // last accepted message.
	                event.setCancelled(true);
	            } else {
	                cooldowns.put(sender.getName(), System.currentTimeMillis());
	            }
	        } else { 
	            cooldowns.put(sender.getName(), System.currentTimeMillis());
	        }
	    }
	}
	
	/**
	 * Prefix and suffix are substituted before color translation so their & codes become colors;
	 * name and message come after, so any & codes left in them stay as typed.
	 */
	private static String broadcast(String format, String message, Player player, Boolean pexInstalled) {
		if(pexInstalled){
			format = format.replaceAll("%prefix", Matcher.quoteReplacement(PermissionsEx.getUser(player).getPrefix()));
			format = format.replaceAll("%suffix", Matcher.quoteReplacement(PermissionsEx.getUser(player).getSuffix()));
		}
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%name", Matcher.quoteReplacement(player.getName()));
		// chat text is literal, '$' and '\' must not be read as group references
		format = format.replaceAll("%message", Matcher.quoteReplacement(message));
		// Strips every remaining %, including any the player typed, so setFormat gets no format
		// specifiers; "50% off" shows as "50 off". Without PermissionsEx, "%prefix %name" becomes
		// "prefix Steve".
		format = format.replaceAll("%", "");
		return format;
	}
}
