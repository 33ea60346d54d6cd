// Stand-in for PermissionsEx (not served here): reads users from the server folder's
// plugins/PermissionsEx/permissions.yml (users: -> name -> prefix: / suffix:).
package ru.tehkode.permissions.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	public static PermissionUser getUser(Player player) {
		File file = new File("plugins/PermissionsEx/permissions.yml");
		try {
			// This stub reads the file on every call, whereas PermissionsEx keeps its users loaded
			// in memory.
			Map<String, Object> yaml = file.exists() ? FileConfiguration.load(new FileInputStream(file)) : Map.of();
			Object users = yaml.get("users");
			Object user = users instanceof Map<?, ?> map ? map.get(player.getName()) : null;
			return new PermissionUser(user instanceof Map<?, ?> map ? map : Map.of());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
