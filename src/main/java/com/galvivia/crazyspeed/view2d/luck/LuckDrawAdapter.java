package com.galvivia.crazyspeed.view2d.luck;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;

/**
 * Prize cards of the luck draw, one per prize id of the pool (table row: card id, kind art, prize
 * art). Rolling steps the gallery forward, round after round, until the drawn prize is centred,
 * then pops that card and tells the listener that the roll has ended.
 */
class LuckDrawAdapter extends BaseAdapter implements Runnable {
	private final Activity activity;
	private final int[][] prizeTable;
	private final int[] prizePool;
	private final Handler handler = new Handler();
	private int[] ids = new int[0];
	private int rounds;
	private int resultIndex;
	private int center;
	private int target;
	private Animation.AnimationListener listener;

	LuckDrawAdapter(Activity activity, int[][] prizeTable, int[] prizePool) {
		this.activity = activity;
		this.prizeTable = prizeTable;
		this.prizePool = prizePool;
	}

	void load() {
		ids = prizePool;
	}

	void clear() {
		handler.removeCallbacks(this);
		ids = new int[0];
	}

	void setResultIndex(int resultIndex) {
		this.resultIndex = resultIndex;
	}

	/** The gallery's centre, in pixels: a card is as wide as half of it. */
	void setCenter(int center) {
		this.center = center;
	}

	void startRolling(int rounds, Animation.AnimationListener listener) {
		this.rounds = rounds + 1;
		this.listener = listener;
		int at = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == resultIndex) {
				at = i;
			}
		}
		int start = ((Gallery) activity.findViewById(R.id.my_gallery)).getSelectedItemPosition();
		target = start + rounds * ids.length + ((at - start) % ids.length + ids.length) % ids.length;
		handler.postDelayed(this, 60);
	}

	@Override
	public void run() {
		Gallery gallery = (Gallery) activity.findViewById(R.id.my_gallery);
		int next = gallery.getSelectedItemPosition() + 1;
		gallery.setSelection(next);
		if (next < target) {
			handler.postDelayed(this, 60);
			return;
		}
		Animation pop = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		pop.setDuration(300);
		pop.setRepeatCount(1);
		pop.setRepeatMode(Animation.REVERSE);
		View card = gallery.getSelectedView();
		if (card != null) {
			card.startAnimation(pop);
		}
		listener.onAnimationEnd(pop);
	}

	@Override
	public int getCount() {
		return ids.length * (rounds + 1);
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(ids[position % ids.length]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] row = prizeTable[ids[position % ids.length]];
		ImageView card = new ImageView(activity);
		card.setId(row[0]);
		card.setBackgroundResource(row[1]);
		card.setImageResource(row[2]);
		card.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		int size = center > 0 ? center / 2 : Gallery.LayoutParams.WRAP_CONTENT;
		card.setLayoutParams(new Gallery.LayoutParams(size, size));
		return card;
	}
}
