/*
 * Listens to each chat message and runs three steps in order. First it blocks the message if it
 * contains a configured filtered word. Next, broadcast builds the final chat line from the
 * MessageFormat config. Last, it enforces a per-player slow mode of ChatSlowSeconds using the
 * cooldowns map. Text for the warnings comes from config keys, with built-in Chat.Warn texts used
 * when a key is missing.
 */
package com.CalsaRen.EasyChat.Events;

import com.CalsaRen.EasyChat.Core;
import com.CalsaRen.EasyChat.Utils.Chat;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class AsyncPlayerChat implements Listener
{
	private Core plugin;
	
	 public AsyncPlayerChat(Core pl)
	    {
	        plugin = pl; //Store a reference for our main class
	    }
	/**
	 * Holds the last accepted send time per player name, in milliseconds; it is a concurrent map
	 * because chat events arrive off the main thread.
	 */
	ConcurrentHashMap<String, Long> cooldowns = new ConcurrentHashMap<>();

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event)
	{		
		List<String> list = plugin.getConfig().getStringList("Filtered words");
		String message = event.getMessage();
		
		for(int i = 0; i < list.size(); i++)
		{
			// This is a case-insensitive substring match, so a filtered "bad" also matches
			// "badge".
			if(message.toLowerCase().contains(list.get(i).toLowerCase()) && !event.getPlayer().hasPermission("easychat.ignorefilter"))
			{
				// Ends the loop after the first match, so the player gets only one warning.
				i = list.size();
				String badWord;
				try
				{
					// getString returns null for a missing key, which makes replaceAll throw; the
					// catch then supplies the default text.
					badWord = plugin.getConfig().getString("You_Wrote_Bad_Word");
					badWord = badWord.replaceAll("%plprefix", Chat.prefix);
					badWord = ChatColor.translateAlternateColorCodes('&', badWord);
				}
				catch(NullPointerException e)
				{
					badWord = Chat.Warn("You cannot write that word!");
				}
				event.getPlayer().sendMessage(badWord);
				event.setCancelled(true);
			}
		}
		
		//Players with EasyChat.format may use '&' color codes in their messages
		if(event.getPlayer().hasPermission("EasyChat.format"))
        {
           event.setMessage( ChatColor.translateAlternateColorCodes('&',event.getMessage()));
        }
		String format = broadcast(plugin.getConfig().getString("MessageFormat"),event.getMessage(),event.getPlayer(),plugin.getConfig().getBoolean("Is_PermissionsEx_Installed"));
		event.setFormat(format);
		Player sender = event.getPlayer();
        int cooldownTime = plugin.getConfig().getInt("ChatSlowSeconds");
        if(!sender.hasPermission("EasyChat.ignoreSlow")){
        if (cooldowns.containsKey(sender.getName()))
        {
            // Works in whole seconds. A last send at 10,500 ms with a 3 s cooldown, checked at
            // 12,900 ms, gives (10 + 3) - 12 = 1, so the message is blocked.
            Long secondsLeft = ((cooldowns.get(sender.getName())/1000)+cooldownTime) - (System.currentTimeMillis()/1000);
            if(secondsLeft>0)
            {
        	String tooFast;
		try {
        	tooFast = plugin.getConfig().getString("DoNotSendTooFast");
        	tooFast = tooFast.replaceAll("%plprefix", Chat.prefix); 
        	tooFast = tooFast.replaceAll("%time", secondsLeft+"");
                tooFast = ChatColor.translateAlternateColorCodes('&', tooFast);
		}
		catch(NullPointerException e)
		{
		tooFast = Chat.Warn("Do not send messages too fast, wait " + ChatColor.YELLOW + ChatColor.BOLD + secondsLeft + ChatColor.RED +" seconds"); 
                }
            sender.sendMessage(tooFast);	
            event.setCancelled(true);
            }else
            {
                // The time is stored only when a message gets through, so blocked attempts do not
                // extend the wait.
                cooldowns.put(sender.getName(), System.currentTimeMillis());
          }
          
        }
        else
        {
        	
            cooldowns.put(sender.getName(), System.currentTimeMillis());

        }
        }  
    }

    /**
     * Fills placeholders in this order: the PermissionsEx prefix and suffix when pex is true, then
     * & color codes in the format, then %name and %message.
     */
    private static String broadcast(String format, String message, Player player,Boolean pex)
	{	
		if(pex){
			format = format.replace("%prefix",  PermissionsEx.getUser(player).getPrefix());
			format = format.replace("%suffix",  PermissionsEx.getUser(player).getSuffix());
			}
		
		// Runs before the message is inserted, so & codes in the message stay as typed unless they
		// were translated earlier for permitted players.
		format = ChatColor.translateAlternateColorCodes('&', format);
		format = format.replaceAll("%name",player.getName());
		// Literal replacement, so '$' or '\' in the message are kept as typed
		format = format.replace("%message", message);
		// Strips every % that is left, including any typed in the message.
		format = format.replaceAll("%","");
		return format;
	}
		
}
