/*
 * Builds a horizontal, scrollable list of transition choices. The constructor pairs each
 * TransitionType constant with the string at the same index, marks the item at index 1 as selected
 * and hands the list to a TransitionAdapter. It places that adapter in a RecyclerView that fills
 * the width. Item taps reach the listener given to setOnClickItemTransitionListener, which only
 * forwards it to the adapter.
 */
package com.LorriLor.VideoSlideshow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorriLor.VideoSlideshow.model.Transition;
import com.videomaker.videoslideshow.videoeditor.R;

import app.effects.EffectIcons;
import app.music.adapter.TransitionAdapter;
import app.video.editor.listener.OnTransitionItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's transition panel: one row per transition type, named by R.array.array_transition.
 * The second row (random) starts selected, which is where TransitionAdapter's selection starts.
 */
public class CustomTransitionView extends LinearLayout {

    public RecyclerView recyclerView;
    public TransitionAdapter adapter;
    /**
     * The list the adapter is built from, holding one Transition per TransitionType in enum order.
     */
    public List<Transition> transitions = new ArrayList<>();

    public CustomTransitionView(Context context) {
        this(context, null);
    }

    public CustomTransitionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTransitionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The string array needs at least as many entries as TransitionType has constants;
        // names[i] throws ArrayIndexOutOfBoundsException otherwise.
        String[] names = context.getResources().getStringArray(R.array.array_transition);
        EffectIcons.TransitionType[] types = EffectIcons.TransitionType.values();
        for (int i = 0; i < types.length; i++) {
            Transition transition = new Transition(types[i], names[i]);
            // Exactly one item starts selected, the one at index 1; with fewer than two types none
            // is.
            transition.setSelected(i == 1);
            transitions.add(transition);
        }
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new TransitionAdapter(context, transitions);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Safe to call any time after construction, since the adapter is created in the constructor.
     */
    public void setOnClickItemTransitionListener(OnTransitionItemListener listener) {
        adapter.setSelectListener(listener);
    }
}
