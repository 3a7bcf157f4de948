// Stand-in for PermissionsEx's user, which no registry serves: a player's groups, as PermissionsEx.getUser reads them.
package ru.tehkode.permissions;

import java.util.List;

public class PermissionUser {

	private final List<String> groups;

	public PermissionUser(List<String> groups) {
		this.groups = groups;
	}

	/**
	 * Only direct groups match here, while PermissionsEx also counts inherited ones.
	 */
	public boolean inGroup(String group) {
		return groups.contains(group);
	}
}
