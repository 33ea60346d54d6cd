// Stand-in for PermissionsEx's PermissionUser (PermissionsEx is not served here): a user's prefix
// and suffix.
package ru.tehkode.permissions;

import java.util.Map;
import java.util.Objects;

public class PermissionUser {
	private final Map<?, ?> user;

	public PermissionUser(Map<?, ?> user) {
		this.user = user;
	}

	public String getPrefix() {
		return Objects.toString(user.get("prefix"), "");
	}

	public String getSuffix() {
		return Objects.toString(user.get("suffix"), "");
	}
}
