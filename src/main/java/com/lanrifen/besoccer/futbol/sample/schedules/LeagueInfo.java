package com.lanrifen.besoccer.futbol.sample.schedules;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A league with the page that holds its table; tableIndex is that table's position among the
 * page's table elements.
 */
public class LeagueInfo implements Serializable {
    /**
     * Serializable, so every field must stay a serializable type.
     */
    public String name;
    public String url;
    public int tableIndex;

    public LeagueInfo(String name, String url, int tableIndex) {
        this.name = name;
        this.url = url;
        this.tableIndex = tableIndex;
    }

    /**
     * A new list on each call, so callers may change it. Every table is the first on its page,
     * index 0.
     */
    public static ArrayList<LeagueInfo> getLeagues() {
        ArrayList<LeagueInfo> leagues = new ArrayList<>();
        leagues.add(new LeagueInfo("Premier League", "https://www.theguardian.com/football/premierleague/table", 0));
        leagues.add(new LeagueInfo("La Liga", "https://www.theguardian.com/football/laligafootball/table", 0));
        leagues.add(new LeagueInfo("Serie A", "https://www.theguardian.com/football/serieafootball/table", 0));
        leagues.add(new LeagueInfo("Bundesliga", "https://www.theguardian.com/football/bundesligafootball/table", 0));
        leagues.add(new LeagueInfo("Ligue 1", "https://www.theguardian.com/football/ligue1football/table", 0));
        return leagues;
    }
}
