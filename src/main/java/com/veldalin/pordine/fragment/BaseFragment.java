package com.veldalin.pordine.fragment;

import android.support.v4.app.Fragment;

/**
 * The five tabs of MenuActivity; each names itself.
 */
public abstract class BaseFragment extends Fragment {
    public abstract String getFragmentName();
}
