/*
 * Builds the last intro page from the shared tip layout, showing the fourth intro picture at the
 * same size as the other pages but with no title.
 */
package com.LorriLor.VideoSlideshow.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import app.ui.binding.FragmentTipBinding;
import app.effects.ViewUtils;

public class Intro4 extends Fragment {



    public FragmentTipBinding binding;

    // Set only by the ButterKnife binding Intro4_ViewBinding; the page itself reads binding.
    public ImageView ivTips;
    public TextView tvIntroTitle;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){

        binding = FragmentTipBinding.inflate(getLayoutInflater());
        ImageLoader.loadImage(getActivity(),binding.tipImage,R.drawable.img_intro_4);
        ViewUtils.setSize(binding.tipImage,1050,1400);
        // Unlike the first three pages, the title is set to GONE, so it takes no space and only
        // the picture shows.
        binding.titleText.setVisibility(View.GONE);
        return binding.getRoot();
    }

}
