// Stand-in for the MySQLCloud plugin's API, which no registry serves: the cloud system that starts and
// commands servers is not rebuilt. This keeps what a server reports per server name and says it on the console.
package me.MrCodex.MySQLCloud.SQL;

import java.util.HashMap;

public class CloudAPI {

	private static HashMap<String, String> online = new HashMap<String, String>();
	private static HashMap<String, Integer> maxplayers = new HashMap<String, Integer>();

	public static void setONLINE(String server, String value) {
		online.put(server, value);
		say(server);
	}

	public static void setMAXPLAYERS(String server, int max) {
		maxplayers.put(server, max);
		say(server);
	}

	private static void say(String server) {
		System.out.println("[MySQLCloud] " + server + ": online=" + online.get(server) + ", maxplayers=" + maxplayers.get(server));
	}
}
