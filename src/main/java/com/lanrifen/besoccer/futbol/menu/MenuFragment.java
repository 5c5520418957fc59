package com.lanrifen.besoccer.futbol.menu;

import androidx.fragment.app.Fragment;

import com.lanrifen.besoccer.futball.R;

/**
 * The drawer's menu; the ShareAppMenu in its layout wires up the entries itself.
 */
public class MenuFragment extends Fragment {
    public MenuFragment() {
        // Fragment inflates this layout itself, so no onCreateView is needed.
        super(R.layout.fg_menu);
    }
}
