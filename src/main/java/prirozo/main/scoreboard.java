/*
 * Builds a per-player sidebar and name-tag teams. setScoreboard creates a fresh board, registers
 * the rank teams with their coloured prefixes, puts every online player into the team chosen by
 * their PermissionsEx group and shows games played, goals reached and coins. getTeamForPlayer maps
 * a group to a team name, and searchTeamsForEntry finds which team holds an entry, building a
 * board first when the player has none.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class scoreboard {
	
	/**
	 * Groups are tested in this order and the first match wins, so a user in both Developer and
	 * Premium lands in Developer. Administrator maps to team Admin, SrModerator and Admin both map
	 * to team Ad, and a user in none of them gets Spieler. Every name returned here is registered
	 * by setScoreboard, so on a board it built the result is never null.
	 */
	public static Team getTeamForPlayer(Scoreboard board, Player forWhom)
	    {
	      if (PermissionsEx.getUser(forWhom).inGroup("Administrator")) {
	        return board.getTeam("Admin");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("Developer")) {
	          return board.getTeam("Developer");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("Supporter")) {
	        return board.getTeam("Supporter");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("Moderator")) {
	        return board.getTeam("Moderator");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("YouTuber")) {
	        return board.getTeam("YouTuber");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("SrModerator")) {
	        return board.getTeam("Ad");
	      }else if (PermissionsEx.getUser(forWhom).inGroup("Builder")){
	    	 return board.getTeam("Builder"); 
	      }else if (PermissionsEx.getUser(forWhom).inGroup("Premium")){
		    	 return board.getTeam("Premium"); 
		      }else if (PermissionsEx.getUser(forWhom).inGroup("Admin")){
		    	 return board.getTeam("Ad");	  
		      }else{
	        return board.getTeam("Spieler");
	      }
	    }
	
	/**
	 * Returns the first team on the player's board whose entries include the given name, or null
	 * when none does.
	 */
	public static Team searchTeamsForEntry(Player forWhom, String entry)
	  {
		if(forWhom.getScoreboard() == null)
		setScoreboard(forWhom);
	    Scoreboard board = forWhom.getScoreboard();
	    for (Team team : board.getTeams()) {
	      if (team.hasEntry(entry)) {
	        return team;
	      }
	    }
	    return null;
	  }
	
	public static void setScoreboard(Player p) {
		 // A new board on each call lets the teams be registered without clashing with earlier
		 // ones. Only p is switched to it, but every online player is placed in a team so p sees
		 // each rank prefix.
		 Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		 
		 Team spieler = board.registerNewTeam("Spieler");
		 Team premium = board.registerNewTeam("Premium");
		 Team youtuber = board.registerNewTeam("YouTuber");
		 Team supporter = board.registerNewTeam("Supporter");
		 Team mod = board.registerNewTeam("Moderator");
		 Team builder = board.registerNewTeam("Builder");
		 Team srmod = board.registerNewTeam("Ad");
		 Team admin = board.registerNewTeam("Admin");
		 Team dev = board.registerNewTeam("Developer");
		 
		 spieler.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.GRAY +"S"+ ChatColor.DARK_GRAY + "] " +  ChatColor.GRAY);
		 premium.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN +"Pr"+ ChatColor.DARK_GRAY + "] " +  ChatColor.GREEN);
		 youtuber.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_PURPLE + "YT"+ ChatColor.DARK_GRAY + "] " +  ChatColor.DARK_PURPLE);
		 supporter.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_BLUE +"Sup"+ ChatColor.DARK_GRAY + "] " +  ChatColor.DARK_BLUE);
		 builder.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.GOLD +"B"+ ChatColor.DARK_GRAY + "] " +  ChatColor.GOLD);
		 srmod.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.RED +"SrMod"+ ChatColor.DARK_GRAY + "] " +  ChatColor.RED);
		 admin.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.DARK_RED +"Admin"+ ChatColor.DARK_GRAY + "] " +  ChatColor.DARK_RED);
		 mod.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.RED +"Mod"+ ChatColor.DARK_GRAY + "] " +  ChatColor.RED);
		 dev.setPrefix(ChatColor.DARK_GRAY + "[" + ChatColor.AQUA +"Dev"+ ChatColor.DARK_GRAY + "] " +  ChatColor.AQUA);
		 
		 for (Player all : Bukkit.getOnlinePlayers()) {
		 Team playerTeam = getTeamForPlayer(board, all);
		 // The hasEntry check skips adding a name the team already holds.
		 if (!playerTeam.hasEntry(all.getName())) {
			 playerTeam.addEntry(all.getName());
			 }
		 }
		 for (Player all : Bukkit.getOnlinePlayers()) {
		 Team playerTeam = getTeamForPlayer(board, all);
		 if (!playerTeam.hasEntry(all.getName())) {
			 playerTeam.addEntry(all.getName());
			 }
		 }
		 for (Player all : Bukkit.getOnlinePlayers()) {
			 Team playerTeam = getTeamForPlayer(board, all);
			 if (!playerTeam.hasEntry(all.getName())) {
				 playerTeam.addEntry(all.getName());
				 }
			 }
		 File file = new File("plugins//PriroZo//points.yml");
			YamlConfiguration coins = YamlConfiguration.loadConfiguration(file);

		 Objective ob = board.registerNewObjective("lobby", "system");
		 ob.setDisplaySlot(DisplaySlot.SIDEBAR);
		 ob.setDisplayName("§7» §cPriroZo §7«");
	
	
		 Score sm1 = ob.getScore("§7» §c§lD§7eine Spiele:");
		 // The leading colour codes keep value rows distinct when the numbers match: with 3 games
		 // and 3 goals, both rows would otherwise have the same text and share one score.
		 Score sm2 = ob.getScore(ChatColor.AQUA.toString() + "   §c" + stats.getPlayed(p.getUniqueId()));
	
		 // Sidebar lines are keyed by their text, so each blank row is a bare colour code, red or
		 // green, to keep the two apart.
		 Score s = ob.getScore(ChatColor.RED.toString());
		 Score sp = ob.getScore(ChatColor.GREEN.toString());
		 Score s0 = ob.getScore("§7» §c§lE§7rreichte Ziele:");
		 Score s1 = ob.getScore(ChatColor.YELLOW + "   §c" + stats.getReach(p.getUniqueId()));
		 // getInt yields 0 for a player without a points entry.
		 Score c1 = ob.getScore(ChatColor.BOLD + "  §c" + coins.getInt(p.getUniqueId() + ".points"));
		 Score c2 = ob.getScore("§7» §c§lD§7eine Coins:");
	
			// The sidebar lists higher scores first, giving from the top: coins label, coins,
			// blank, games label, games, blank, goals label, goals.
			c2.setScore(8);
			c1.setScore(7);
			sp.setScore(6);
			sm2.setScore(4);
			sm1.setScore(5);
			s.setScore(3);
			s1.setScore(1);
			s0.setScore(2);
		 p.setScoreboard(board);
	}
}
