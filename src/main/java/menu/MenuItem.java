package menu;

/**
 * One menu row: itemId is the icon's drawable id (-1 or 0 for none), title its text.
 */
public class MenuItem {
    /**
     * 0 can mean no icon because Android resource ids are never 0.
     */
    public int itemId;
    public String title;
}
