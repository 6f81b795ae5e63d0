/*
 * Builds slide animations for views, each starting after a 200 ms delay, keeping its end state
 * through fillAfter and reporting to the caller's SlideAnimationListener. One loads its motion
 * from an XML animation resource; the other builds a downward translation in code.
 */
package com.lanlador.framework.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lanlador.framework.R;

public class AnimationFactory {

	
	
	public static Animation createSlideInAnimation(Context context,SlideAnimationListener animelistener){
		final Animation inSlideAnime = AnimationUtils.loadAnimation(context, R.anim.in_slide_bottom_to_top_com_lanlador_framework);
		inSlideAnime.setStartOffset(200);
		inSlideAnime.setFillAfter(true);
		inSlideAnime.setAnimationListener(animelistener);
		return inSlideAnime;
	}
	
	public static Animation createSlideDownSetAnimation(Context context,SlideAnimationListener animelistener){
		AnimationSet animSet = new AnimationSet(true);
		// Moves from 0 to 1.0 of the view's own height on Y with X fixed, so a 400-pixel-tall view
		// ends 400 pixels lower after 300 ms, once the 200 ms offset has passed.
		TranslateAnimation translateDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,  
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
                Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f);
		translateDownAnim.setDuration(300);
		animSet.addAnimation(translateDownAnim);
		animSet.setAnimationListener(animelistener);
		animSet.setStartOffset(200);
		animSet.setFillAfter(true);
        return animSet;
	}
}
