// Stand-in for a Bukkit server (none is served here). Started in a server folder with the path of one
// plug-in jar or classes folder, it creates the main class that the plug-in's plugin.yml names, enables
// it, then reads typed lines until "stop" or the end of input, and disables it. Lines: a plug-in
// command, run as the console ("/" optional); "op NAME"; "chat NAME TEXT", where a TEXT starting
// with "/" is a command of player NAME and any other TEXT is that player's chat.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Person> players = new HashMap<>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		new Server().run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private void run(File path, BufferedReader in) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, loader);
		plugin.onEnable();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +", 3);
			try {
				if (words[0].equals("op") && words.length == 2) {
					player(words[1]).op = true;
				} else if (words[0].equals("chat") && words.length == 3) {
					chat(player(words[1]), words[2]);
				} else {
					dispatch(console, line.trim());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	/** the player of that name, who joins on first use */
	private Person player(String name) {
		return players.computeIfAbsent(name, Person::new);
	}

	private void chat(Person player, String text) throws ReflectiveOperationException {
		if (text.startsWith("/")) {
			dispatch(player, text);
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			System.out.println(String.format(event.getFormat(), player.getName(), event.getMessage()));
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** what a player is sent is printed with the player's name in front; an op has every permission */
	private static class Person implements Player {
		private final String name;
		private boolean op;

		Person(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println("[to " + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return op;
		}
	}
}
