/*
 * Shows a static loading layout in the picker container until MediaPickerActivity hides it. Apart
 * from inflating that layout, each override only wraps the superclass call with NBS fragment
 * session tracing. Each tracing call passes the runtime class name, and some also pass a fixed
 * string naming this class.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prirenix.app000005.R;

public class MediaPickerLoadingFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment", container);
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mp_fragment_loading, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the create step falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // isVisible is read before super.onPause, so the reported visibility is the state on entry
        // to the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerLoadingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is recorded with the session tracker before it is passed on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
