/*
 * Two flags gate fetchData. onViewCreated and setUserVisibleHint both call prepareFetchData, and
 * whichever of them comes last, with the page visible, fires the single fetch.
 */
package com.example.ggxiaozhi.store.livingroom.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of the ViewPager that loads its data only once it is both created and visible to the
 * user; fetchData runs once per fragment.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    private boolean isViewCreated = false;
    /**
     * Never reset, not even in onDestroyView, so a recreated view does not fetch again.
     */
    private boolean isDataFetched = false;

    public abstract void fetchData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the view exists; prepareFetchData then waits for
        // onViewCreated.
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a visibility change that arrives while no view exists from triggering a fetch.
        isViewCreated = false;
    }

    private void prepareFetchData() {
        if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }
}
