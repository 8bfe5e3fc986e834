/*
 * Builds the second intro page by inflating the shared tip layout, showing the second intro
 * picture, sizing the image and showing the second title, then returning the layout root as the
 * page view.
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

public class Intro2 extends Fragment {

    public FragmentTipBinding binding;

    // Set only by the ButterKnife binding Intro2_ViewBinding; the page itself reads binding.
    public ImageView ivTips;
    public TextView tvIntroTitle;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState){
        // Inflated with the fragment's own inflater rather than the inflater argument; container
        // is not used, and the returned root is left for the fragment host to attach.
        binding = FragmentTipBinding.inflate(getLayoutInflater());
        ImageLoader.loadImage(getActivity(),binding.tipImage,R.drawable.img_intro_2);
        ViewUtils.setSize(binding.tipImage,1050,1400);
        // Intro4 shares this layout and hides the title, so each page sets the title's visibility
        // itself.
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(getActivity().getResources().getString(R.string.intro_title2));
        return binding.getRoot();
    }



}
