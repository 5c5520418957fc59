package com.lanrifen.besoccer.futbol.match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    @Test
    public void displayTitleFallsBackToTheTeamsAndTimeShowsHoursAndMinutes() {
        Match match = new Match();
        match.homeTeamName = "North";
        match.awayTeamName = "South";
        assertEquals("North - South", match.getDisplayTitle());
        // An empty title counts as no title.
        match.title = "";
        assertEquals("North - South", match.getDisplayTitle());
        match.title = "Cup final";
        assertEquals("Cup final", match.getDisplayTitle());

        // Calendar and getTimeText both use the default zone, so 19:05 set here reads back as
        // "19:05" in any zone. Only hours and minutes are shown.
        Calendar kickoff = Calendar.getInstance();
        kickoff.set(2030, Calendar.MAY, 4, 19, 5);
        match.timePlay = kickoff.getTime();
        assertEquals("19:05", match.getTimeText());
    }
}
