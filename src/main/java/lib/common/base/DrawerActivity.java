package lib.common.base;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lanrifen.besoccer.futball.R;

/**
 * Screen inside a DrawerLayout: the subclass's layout is the main content and a menu fragment
 * fills the start-side drawer.
 */
public class DrawerActivity extends BaseActivity {

    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setMainContentView and setMenuFragment, which look up views of this
        // layout.
        setContentView(R.layout.activity_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
    }

    public void setMainContentView(int layoutRes) {
        // With attachToRoot true the views go straight into drawer_content; repeated calls stack
        // layouts.
        getLayoutInflater().inflate(layoutRes, findViewById(R.id.drawer_content), true);
    }

    public void setMenuFragment(Fragment fragment) {
        // replace removes any earlier menu fragment. commit applies it later, not at once, and
        // throws once state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_menu, fragment).commit();
    }
}
