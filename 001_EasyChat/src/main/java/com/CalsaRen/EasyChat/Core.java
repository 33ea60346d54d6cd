/*
 * Plugin entry point: on enable it registers the /easychat executor and the chat listener, then
 * copies default config values, logging before and after. On disable it only logs. pInfo supplies
 * the name or version for the command banner.
 */
package com.CalsaRen.EasyChat;

import com.CalsaRen.EasyChat.Commands.EasyChat;
import com.CalsaRen.EasyChat.Events.AsyncPlayerChat;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	@Override
	public void onEnable() {

		PluginDescriptionFile pdfFile = this.getDescription();	
		
		this.registerCommands();
		
		this.getLogger().info(new StringBuilder("Initializing plugin ").append(pdfFile.getName()).append(" ").append(pdfFile.getVersion()).toString());
		
		this.registerEvents();
		this.registerConfig();
		
		this.getLogger().info(new StringBuilder(pdfFile.getName()).append(" has been enabled").append(" version ").append(pdfFile.getVersion()).toString());
	}
	
	@Override
	public void onDisable() {
		
		PluginDescriptionFile pdfFile = this.getDescription();
		
		this.getLogger().info(new StringBuilder(pdfFile.getName()).append(" has been disabled").append(" version ").append(pdfFile.getVersion()).toString());
	}
	
	public void registerCommands() {
		this.getCommand("EasyChat").setExecutor(new EasyChat(this)); 
	}
	
	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new AsyncPlayerChat(this), this);
	}
	
	private void registerConfig(){
		// copyDefaults merges keys from the bundled config.yml into the loaded config, and
		// saveDefaultConfig writes that file only when none exists yet.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
	}
	
	/**
	 * true returns the plugin name and false the version; a null Boolean throws when unboxed.
	 */
	public static String pInfo(Boolean showName, Core plugin){
		if(showName){
			return plugin.getDescription().getName();
		}else{
			return plugin.getDescription().getVersion();
		}
	}
}
