/*
 * Error view for WebActivity: tapping anywhere on it asks the host to switch back to its web
 * fragment.
 */
package com.raldanix.android.ui.fragment.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldanix.android.R;
import com.raldanix.android.ui.activity.web.WebActivity;

/**
 * Shown in place of the page when it fails to load; a tap loads the page again.
 */
public class WebErrorFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_error, container, false);
        // Because of the cast, this fragment must be hosted by WebActivity; in any other activity
        // a tap throws ClassCastException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WebActivity) getActivity()).showWebFragment();
            }
        });
        return view;
    }
}
