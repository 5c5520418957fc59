package resources;

import com.lanrifen.besoccer.futball.R;

/**
 * The app's XML resources that the library reads.
 */
public class XmlResources {
    public static final int defaultsMap = R.xml.defaults_map;
}
