/*
 * Holds one vertical RecyclerView for a feed channel with no adapter set on it; returnTop lets the
 * parent scroll it back to the first row.
 */
package com.mf.mainfunctions.modules.baidufeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;

/**
 * One channel of the Baidu feeds: a list of the SDK's feed items (none: the stand-in has no content API).
 */
public class BdChannelFragment extends Fragment {

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bd_channel, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Does nothing when called before onCreateView has set the list, because the field is still
     * null then.
     */
    public void returnTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
