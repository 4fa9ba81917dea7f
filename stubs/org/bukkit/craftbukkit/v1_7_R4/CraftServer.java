// Stand-in for CraftBukkit v1_7_R4's server: the shared server, with that version's package.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {

	public CraftServer(File folder) {
		super(folder);
	}
}
