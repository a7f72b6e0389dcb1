/*
 * Shows three help images in a ViewPager, with three dots marking the current page and a close
 * button. onCreate connects the pager to the inner PageAdapter and to a
 * HowtoplayPageChangeListener, which can move the dot highlight through the static selectDotOf.
 * Background music from a SoundManager starts in onResume when music is enabled and pauses in
 * onPause. Tapping close animates the button, plays a click sound and slides the screen out.
 */
package com.zenleren.uno;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenleren.unoworld.R;
import com.zenleren.utils.PreferenceManager;

import app.game.BaseActivity;
import app.game.SoundManager;
import app.game.SoundManager.PlayClickSound;
import app.ui.listeners.HowtoplayPageChangeListener;

// Shows the how-to-play screens as swipeable pages
public class Howtoplay extends BaseActivity implements View.OnClickListener {

	public ViewPager pager;
	/**
	 * One dot per page; the count must match PageAdapter's image array, or selectDot can index
	 * past the end.
	 */
	public AppCompatImageView[] dots = new AppCompatImageView[3];
	public AppCompatImageView closeBtn;
	public SoundManager bgMusic;
	public Animation clickAnimation;
	public BaseActivity activity;

	
	/* 
	 * @param view  => close button, on click finish activity
	 */
	@Override
	public void onClick(View view) {
		if(view == closeBtn){
			closeBtn.startAnimation(clickAnimation);
			// The click sound is posted to the SoundManager's handler rather than played inline.
			bgMusic.handler.post(new PlayClickSound(bgMusic, this));
			finishWithSlideOut(activity);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.howtoplay);
		
		bgMusic = new SoundManager(this.getApplicationContext());
		activity = this;
		clickAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.button_click);
		
		dots[0] = findViewById(R.id.dot1);
		dots[1] = findViewById(R.id.dot2);
		dots[2] = findViewById(R.id.dot3);
		pager = findViewById(R.id.viewpager);
		pager.setAdapter(new PageAdapter());
		// Highlights the first dot before any page-change event, since the pager opens at page 0.
		selectDot(0);
		closeBtn = findViewById(R.id.btnclose);
		closeBtn.setOnClickListener(this);
		
		
		pager.setOnPageChangeListener(new HowtoplayPageChangeListener(this));
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		try{
			// Pause errors are printed and ignored, so onPause always completes.
			bgMusic.pauseMusic();
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}


	@Override
	public void onResume() {
		super.onResume();
		if (PreferenceManager.isMusicOn()) {
			bgMusic.playMusic();
		}
	}
	
	/**
	 * Static entry point that takes the activity explicitly, for callers holding a Howtoplay
	 * reference.
	 */
	public static void selectDotOf(Howtoplay howtoplay, int position) {
		howtoplay.selectDot(position);
	}
	

	/**
	 * Exactly one dot gets the selected drawable. A page outside 0 to 2 leaves every dot
	 * unselected.
	 */
	public final void selectDot(int page) {
		for (int i = 0; i < dots.length; i++) {
			if (i == page) {
				dots[page].setBackgroundResource(R.drawable.selected_dot);
			} else
				dots[i].setBackgroundResource(R.drawable.un_selected_dot);
		}
	}

	public class PageAdapter extends PagerAdapter {

		/**
		 * Holds only the most recently created page; the pager itself tracks pages through the
		 * objects returned.
		 */
		private AppCompatImageView v;
		private int[] id = { R.drawable.help_1, R.drawable.help_2, R.drawable.help_3 };

		@Override
		public int getCount() {
			return id.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, matching the object instantiateItem returns.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view the pager no longer needs, the reverse of the addView in
			// instantiateItem.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			v = new AppCompatImageView(container.getContext());
			v.setImageDrawable(container.getContext().getResources().getDrawable(id[position]));
			container.addView(v);

			return v;
		}
	}//end pageadapter class
}
