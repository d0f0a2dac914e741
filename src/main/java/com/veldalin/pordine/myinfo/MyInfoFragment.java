/*
 * Builds the my-info menu: it inflates the layout, shows the title and the logged-in user name
 * from MainControll, and attaches a MyInfOItemClick to each of the six rows. The rows are told
 * apart by an index from 0 to 5, in the order update, multi, changeSupplier, lingua, about and
 * logout.
 */
package com.veldalin.pordine.myinfo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalin.pordine.R;
import com.veldalin.pordine.adapter.MyInfoListAdapter;
import com.veldalin.pordine.fragment.BaseFragment;
import com.veldalin.pordine.myinfo.listener.MyInfOItemClick;
import com.veldalin.pordine.util.MainControll;

import java.util.ArrayList;

public class MyInfoFragment extends BaseFragment {

    private static final String TAG = "MyInfoFragment";
    public static TextView mTitleTv;
    public static ListView listView;
    public static FragmentManager fm;
    private MyInfoListAdapter adapter;
    ArrayList<String> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied from a container.
        View view = inflater.inflate(R.layout.myinfo_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring runs in onViewCreated, once the view returned by onCreateView exists.
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initView(View view) {
        // fm and mTitleTv are static, so they refer to the manager and title of the most recently
        // created instance.
        fm = getActivity().getSupportFragmentManager();
        mTitleTv = (TextView) view.findViewById(R.id.title);
        mTitleTv.setText(R.string.myInfo);
        TextView username = (TextView) view.findViewById(R.id.username);
        // The name is copied when the view is built; a later change to MainControll.username shows
        // only when the view is recreated.
        username.setText(MainControll.username);
        LinearLayout linear_update = (LinearLayout) view.findViewById(R.id.linear_update);
        // The index is the only thing that tells the listeners apart; changing an index changes
        // which action the row runs.
        linear_update.setOnClickListener(new MyInfOItemClick(this.getActivity(), 0));
        LinearLayout linear_multi = (LinearLayout) view.findViewById(R.id.linear_multi);
        linear_multi.setOnClickListener(new MyInfOItemClick(this.getActivity(), 1));
        LinearLayout linear_changeSupplier = (LinearLayout) view.findViewById(R.id.linear_changeSupplier);
        linear_changeSupplier.setOnClickListener(new MyInfOItemClick(this.getActivity(), 2));
        LinearLayout linear_lingua = (LinearLayout) view.findViewById(R.id.linear_lingua);
        linear_lingua.setOnClickListener(new MyInfOItemClick(this.getActivity(), 3));
        LinearLayout linear_about = (LinearLayout) view.findViewById(R.id.linear_about);
        linear_about.setOnClickListener(new MyInfOItemClick(this.getActivity(), 4));

        TextView logoutButton = (TextView) view.findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(new MyInfOItemClick(this.getActivity(), 5));

    }

    @Override public String getFragmentName() {
        return TAG;
    }

}
