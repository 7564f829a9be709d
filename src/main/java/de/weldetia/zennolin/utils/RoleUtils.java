/*
 * Turns a role into a localized label: a null role gives the "unknown" string; otherwise the role
 * name is matched by substring against fixed fragments and replaced by the first match's string,
 * or returned unchanged when none match.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin_api.model.user.IRole;

public class RoleUtils {
	
	public static String getRoleDisplayName(IRole role, Context context) {
		String roleName;
		if (role != null) {
			roleName = role.getName();
			roleName = translateRoleName(roleName, context);
		} else {
			roleName = context.getString(R.string.unknown);
		}
		return roleName;
	}
	
	public static String translateRoleName(String roleName, Context context) {
		// Order matters because fragments overlap: "serveradmins" also contains "admins", so it is
		// tested first to yield server_admin. A null roleName throws NullPointerException.
		if (roleName.contains("Super-Server-Administrator")) {
			roleName = context.getString(R.string.super_server_admin);
		} else if (roleName.contains("serveradmins")) {
			roleName = context.getString(R.string.server_admin);
		} else if (roleName.contains("admins")) {
			roleName = context.getString(R.string.admin);
		} else if (roleName.contains("guests")) {
			roleName = context.getString(R.string.guest);
		} else if (roleName.contains("user")) {
			roleName = context.getString(R.string.user);
		} else if (roleName.contains("inviter")) {
			roleName = context.getString(R.string.inviter);
		}
		
		return roleName;
	}
}
