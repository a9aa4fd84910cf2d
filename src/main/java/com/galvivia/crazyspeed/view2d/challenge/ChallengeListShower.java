/*
 * Adapter that fills the challenge ranking list with ChallengerInfo rows. When an earlier list
 * holds the target, it animates the player's row climbing past each row above it until it reaches
 * the target. showChallengeListWithAnimation shows the old list, and getView inflates each row and
 * caches it by position. Once the player row and the row above it are both cached, a start message
 * goes to uiHandler. startSwapAnimation slides those two rows past each other, onAnimationEnd
 * swaps their data and queues the next step, and a finish message carrying the new data ends the
 * run. The flags animating, finished, scrollable and canAnimate and the indices playerPosition and
 * npcPosition are shared across all these steps.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.game.util.random.RandomUtil;
import com.belletra.f3d.debug.Logger2;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.ListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChallengeListShower extends BaseAdapter {

	/**
	 * Used as the context for dialogs and to look up the screen's views.
	 */
	Challenge activity;
	private LayoutInflater inflater;

	/**
	 * Rows the adapter currently shows; showList replaces it and swapItems reorders it in place.
	 */
	List challengers;
	
	ListView2 listView;
	private ProgressBar loadingBar;
	private View refreshView;
	
	/**
	 * Row view that showTip places the tip beside; showTip returns early while it is null.
	 */
	View pkAnchorView;

	/**
	 * Animations for the current swap step, rebuilt on each step by startSwapAnimation.
	 */
	private TranslateAnimation preViewAnimation;
	private TranslateAnimation playerViewAnimation;
	// 上下交换动画的时长
	private final static int ANIMATION_DURATION = 500;
	
	// 交换动画已开始, 则标记为true
	private boolean animating = false;
	
	// 动画结束, 则标记为true
	private boolean finished = false;
	
	// 自己的数据位置
	int playerPosition = -1;
	
	// 需要交换的对手数据的位置
	int npcPosition = -1;
	
	// 高亮显示的条目位置
	int highlightPosition = -1;
	
	// 是否可以滚动
	volatile boolean scrollable = true;
	// 是否可以播放下一次动画
	volatile boolean canAnimate = true;
	
	/**
	 * Views of the row above and of the player row in the current step; stopAnimations clears
	 * their animations.
	 */
	private View preView;
	private View playerView;
	/**
	 * Last row view getView returned for each position, keyed by String.valueOf(position); a later
	 * getView for the same position overwrites the entry.
	 */
	private Map viewCache;
	
	/**
	 * Message codes sent on uiHandler: START asks for a swap step, END carries listData when the
	 * run ends.
	 */
	final static int ANI_MESG_START = 0;
	final static int ANI_MESG_END = 1;
	// 新数据
	private List listData;

	private View.OnClickListener retryClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	
	public ChallengeListShower(Challenge activity, 
			View.OnClickListener retryClickListener, 
			AdapterView.OnItemClickListener itemCLickListener) {
		// The handler is created first so it exists before anything can send on it. The listeners
		// must be stored before initViews, which attaches them to the refresh button and the list.
		initHandler();
		
		this.retryClickListener = retryClickListener;
		this.itemClickListener = itemCLickListener;
		
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		
		viewCache = new HashMap();
		initViews(activity);
	}
	
	/**
	 * Index of the first row whose mType is 1, which this class treats as the player, or -1 if
	 * there is none. Example: types [0,0,1,0] give 2.
	 */
	private int findPlayerPosition(List list) {
		int playerPosition = -1;
		for (int i = 0, n = list.size(); i < n; i ++) {
			if (((ChallengerInfo) list.get(i)).mType == 1) {
				playerPosition = i;
				break;
			}
		}
		
		Logger2.log("MyAdapter", "获取位置.... playerPosition:" + playerPosition);
		return playerPosition;
	}
	
	private static int findPositionById(List list,
			int id) {
		// Linear scan; duplicate ids resolve to the first match, and a missing id gives -1.
		int position = -1;
		for (int i = 0, n = list.size(); i < n; i ++) {
			if (((ChallengerInfo) list.get(i)).mId == id) {
				position = i;
				break;
			}
		}
		return position;
	}
	
	private int findNpcPosition(List list, int npcId) {
		int npcPosition = findPositionById(list, npcId);
		
		Logger2.log("MyAdapter", "获取位置.... npcPosition: " + npcPosition);
		return npcPosition;
	}

	/**
	 * One step of the climb: slides the player row up and the row above it down by the distance
	 * between their tops. Any case that can't be animated ends the run through sendFinishMessage
	 * instead.
	 */
	void startSwapAnimation(int playerPosition, int npcPosition) {
		try {
			Logger2.log("MyAdapter", "change playPosition:" + playerPosition);
			playerView = (View) viewCache.get(String.valueOf(playerPosition));
			preView = (View) viewCache.get(String.valueOf(playerPosition - 1));
			
			// The climb is over once the player has reached the target's index; a negative index
			// means no player row was found.
			if (playerPosition <= npcPosition || playerPosition < 0) {
				Logger2.log("MyAdapter", "finishAnimation.....");
				sendFinishMessage();
				return;
			}
			
			if (preView == null) {
				Logger2.log("MyAdapter", "preView is null");
				sendFinishMessage();
				return;
			}
			
			if (playerView == null) {
				Logger2.log("MyAdapter", "playerView is null");
				sendFinishMessage();
				return;
			}
			
			// Tops come from the current layout; if the player row isn't drawn below the row
			// above, the shift would be zero or reversed.
			int top1 = playerView.getTop();
			int top2 = preView.getTop();
			if (top1 <= top2) {
				Logger2.log("MyAdapter", "top1<=top2 top1:" + playerView + "  preView:" + preView);
				sendFinishMessage();
				return;
			}
			
			Logger2.log("MyAdapter", "top1:" + top1 + "  top2:" + top2);
			// Example: top1 300 and top2 200 move the player row by -100 and the row above by
			// +100, so each lands where the other was.
			playerViewAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, top2 - top1);
			Logger2.log("MyAdapter", "new translateAnimation1...");
			playerViewAnimation.setDuration(ChallengeListShower.ANIMATION_DURATION);
			
			preViewAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, top1 - top2);
			Logger2.log("MyAdapter", "new translateAnimation2...");
			preViewAnimation.setDuration(ChallengeListShower.ANIMATION_DURATION);
			
			playerViewAnimation.setAnimationListener(playerAnimListener);
			preViewAnimation.setAnimationListener(npcAnimListener);
			
			playerView.startAnimation(playerViewAnimation);
			preView.startAnimation(preViewAnimation);
			Logger2.log("MyAdapter", "start...");
			
		} catch (Exception e) {
			// Rethrown unchecked, with the exception's text in the message rather than as a
			// chained cause.
			throw new RuntimeException("改变位置失败:" + e);
		}
	}

	/**
	 * Starts the sequence at most once per animated list: the first time both the player row and
	 * the row above it are cached while a swap is pending. After that, animating stays true and
	 * later getView calls cannot restart it.
	 */
	private void cacheItemView(int position, View view) {
		Logger2.log("MyAdapter", "beginAnimation: " + animating + " mPlayerPositionForAni:" + playerPosition + " mNpcPositionForAni:" + npcPosition + 
				" position:" + position + "  view:" + view);
		
		// The row is stored before the check so it can satisfy the condition below.
		viewCache.put(String.valueOf(position), view);
		
		// Requires a target at index 0 or more with the player below it, plus cached views for
		// both playerPosition and playerPosition - 1.
		if ((! animating) && (playerPosition > npcPosition )&& (npcPosition >= 0) && viewCache.get(String.valueOf(playerPosition)) != null && viewCache.get(String.valueOf(playerPosition - 1)) != null) {
			Logger2.log("MyAdapter", "entry");
			animating = true;
			sendStartMessage();
		}
	}
	
	
	
	// 初始化 基本view
	private void initViews(Activity activity) {
		
		// These views belong to the activity's layout, so the activity must have set its content
		// view before this adapter is built.
		loadingBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
		
		refreshView = activity.findViewById(R.id.refreshBut);
		refreshView.setOnClickListener(retryClickListener);
		
		initListView(activity);
	}

	/**
	 * Shows the given list without animation, scrolled to its player row.
	 */
	void reloadList(Object data) {
		List list = (List) data;
		showList(list, findPlayerPosition(list));
	}

	// 播放动画结束时的处理
	final void onAnimationEnd() {
		Logger2.log("MyAdapter", "onAnimationEnd..");
		
		try {
			 // Keeps about three rows above the player in view, clamped at 0. Example: a player at
			 // 7 scrolls to 4, a player at 2 to 0.
			 int pos = playerPosition - 3;
			 if(pos < 0) {
				pos = 0;
			}
			listView.smoothScrollToPosition(pos);
			
			// 与前一位交换位置
			swapItems(playerPosition, playerPosition - 1);
			
			// Data and index now agree: the player has moved up one row. Example: with the player
			// at 7 and the target at 4, the steps swap 7↔6, 6↔5 and 5↔4, then the next step sees 4
			// <= 4 and finishes.
			playerPosition --;
			
			Logger2.log("MyAdapter", "playerPosition:" + playerPosition);
			
			// A run ended by sendFinishMessage or stopAnimations, or a cleared scrollable or
			// canAnimate flag, stops the chain at this point.
			if (animating && !finished) {
				if (scrollable && canAnimate) {
					sendStartMessage();
			   }
			}
			
		} catch (Exception e) {
			Logger2.log("MyAdapter", "onAnimationEnd failed:" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Ends the run: sets finished so onAnimationEnd stops chaining, gives touch back to the list,
	 * and hands the new listData to uiHandler with ANI_MESG_END.
	 */
	private void sendFinishMessage() {
		finished = true;
		
		listView.setEnabled(true);
		listView.setTouchable(true);
		
		Message msg = Message.obtain();
		msg.obj = listData;
		msg.what = ANI_MESG_END;
		uiHandler.sendMessage(msg);
	}

	final void hideTip() {
		activity.findViewById(R.id.tipTextView).setVisibility(View.INVISIBLE);
	}

	
	/**
	 * Listener objects are created once and reused for every swap step.
	 */
	private Animation.AnimationListener playerAnimListener = new ShowerAnimationEndListener(this);
	
	private Animation.AnimationListener npcAnimListener = new ShowerAnimationListener(this);
	

	private Handler uiHandler;
	
	/**
	 * Bound to the constructing thread's looper; used only to post and cancel the tip-hiding task.
	 */
	private Handler mainHandler = new Handler();
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		uiHandler = new ChallengeListHandler(this);
	}

	private Runnable hideTipRunnable = new HideTipTask(this) ;

	/**
	 * Queues ANI_MESG_START on uiHandler with no payload.
	 */
	private void sendStartMessage() {
		// 启动动画
		Message msg = Message.obtain();
		msg.what = ANI_MESG_START;
		uiHandler.sendMessage(msg);
	}
	
	private void showBeatenDialog() {
		// Reads the player row that showList last picked and reports that row's mRanking when its
		// isBeChallenge is 1.
		if (playerInfo != null && playerInfo.isBeChallenge == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setMessage("很遗憾，你被别人挑战成功, 排名下降到" + playerInfo.mRanking);
			builder.setPositiveButton("确定" , new ChallengeDismissListener(this));
			
			builder.create().show();
		}
		
		
	}
	
	final void showMessageDialog() {
		TextDialog dialog = new TextDialog(activity);
		dialog.setTextFromResource(R.string.challenge_message);
		dialog.setButtonListener(MyDialog3Button.Button.RIGHT, new ChallengeDialogCloseListener(this, dialog));
		dialog.show();
	}
	
	void showRevengeDialog(ChallengerInfo challengerInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("你和对方排名差距太大，获胜后将不再交换排名，但可获得奖品,是否复仇?");
		builder.setPositiveButton("确定", new ChallengeConfirmListener(this, challengerInfo));
		
		builder.setNegativeButton("取消", new ShowerDismissDialogListener(this));
		builder.create().show();
	}

	/**
	 * Shows the earlier list first when it holds the target, so the climb can play on it;
	 * otherwise the new data is shown at once. listData keeps the new data for the finish message.
	 */
	public void showChallengeListWithAnimation(ArrayList data, ChallengeData challengeInfo) {
		Logger2.log("MyAdapter", "showChallengeList.......");
		listData = data;
		List oldList = challengeInfo.getItems();
		
		// 有旧列表数据时, 播放交换动画
		if (oldList != null) {
			Logger2.log("MyAdapter", "加载旧的数据，并执行动画 mOLdListData.size(): " + oldList.size() + " mListData.size():" + listData.size());
			// Both indices come from the old list because that is the list the animation plays on.
			int playerPos = findPlayerPosition(oldList);
			int npcPos = findNpcPosition(oldList, challengeInfo.getTargetId());
			
			// 旧的列表中找不到对手, 则刷新新数据
			if (npcPos == -1) {
				reloadList(listData);
				return;
			}
			
			playerPosition = playerPos;
			npcPosition = npcPos;
			// A new sequence for this list, so an earlier one's flags don't stop it.
			animating = false;
			finished = false;
			
			// 清除交换区间内的挑战标记
			for (int i = npcPos; i < playerPos; i ++) {
				((ChallengerInfo) oldList.get(i)).ispk = 0;
			}
			
			// Only a real climb shows the old list. If the player is already at or above the
			// target, or is missing, the new data is shown and the beaten dialog is checked.
			if (playerPos > npcPos && (npcPos >= 0)) {
				showList(oldList, playerPos);
				return;
			}
		}
		
		showList(listData, findPlayerPosition(listData));
		
		showBeatenDialog();
	}

	public void showChallengeList(ArrayList data, ChallengeData challengeInfo) {
		Logger2.log("MyAdapter", "showChallengeList.......");
		listData = data;
		
		// 不需要动画的刷新
		showList(listData, findPlayerPosition(listData));
		
		showBeatenDialog();
	}
	

	// 数据的交换
	private void swapItems(int pos1, int pos2) {
		// Swaps two rows of challengers in place and redraws; both indices must be in range.
		ChallengerInfo placeHolder = (ChallengerInfo) challengers.get(pos1);
		challengers.set(pos1, challengers.get(pos2));
		challengers.set(pos2, placeHolder);
		
		notifyDataSetChanged();
	}
	
	ChallengerInfo playerInfo;
	
	/**
	 *  对list进行显示
	 * @param list
	 */
	private void showList(List list, int finalPlayerPosition) {
		Logger2.log("MyAdapter", "load view....");

		if (list != null && list.size() > 0) {
			// finalPlayerPosition must be a valid index here; showBeatenDialog later reads
			// playerInfo.
			playerInfo = (ChallengerInfo) list
					.get(finalPlayerPosition);
			if (Challenge.pkType == 1) {
				// In mode 1 the player's own row is removed from the list passed in, so the
				// caller's list shrinks by one.
				list.remove(finalPlayerPosition);
			}
			
			challengers = list;
			// Re-setting the adapter makes the list rebuild its rows through getView, which
			// refills viewCache.
			listView.setAdapter(this);
			Logger2.log("MyAdapter", "playerLoaction:" + finalPlayerPosition + ", list size: " + list.size());
			listView.setSelection(finalPlayerPosition);

			// 显示排名较前的关键人在屏幕上
			if (finalPlayerPosition < 9) {
				// For a player with an index below 9, the selection moves up to three rows
				// earlier. Example: 5 gives 2 and 2 gives 0.
				int smooth = finalPlayerPosition - 3 >0 ? finalPlayerPosition - 3 : 0;
				Logger2.log("MyAdapter", "smooth:" + smooth);
				listView.setSelection(smooth);
			}
		} else {
			// A null or empty list is still installed as the data.
			challengers = list;
			listView.setAdapter(this);
		}
		
		notifyDataSetInvalidated();
		
		notifyDataSetChanged();
	}

	/**
	 * Ranks above 3 show as a number; from 100000 up only mRanking / 10000 is shown, with the
	 * rankNumd view beside it. Example: 123456 shows 12. Ranks 1 to 3 use their own num_bg
	 * backgrounds instead.
	 */
	private void bindRanking(int mRanking, View layout) {
		View topImage = layout.findViewById(R.id.topImage);
		View rankAreaImage = layout.findViewById(R.id.smallRankImage);
		
		TextView mRankingText = (TextView) layout.findViewById(R.id.rankNumText);
		TextView mRankingd = (TextView) layout.findViewById(R.id.rankNumd);
		
		if (mRanking > 3) {
			rankAreaImage.setVisibility(View.INVISIBLE);
			topImage.setVisibility(View.VISIBLE);
			
			if (mRanking >= 100000) {
				mRankingText.setText(mRanking / 10000 + "");
				mRankingd.setVisibility(View.VISIBLE);
			} else {
				mRankingText.setText(mRanking + "");
				mRankingd.setVisibility(View.GONE);
			}
			
			// Ranks 4 to 10 also hide rankTextImage.
			if (mRanking <= 10) {
				layout.findViewById(R.id.rankTextImage).setVisibility(View.GONE);
			}
		} else {
			// Ranks of 0 or below also land here and get no background set.
			topImage.setVisibility(View.GONE);
			rankAreaImage.setVisibility(View.VISIBLE);
			
			if (mRanking == 1) {
				rankAreaImage.setBackgroundResource(R.drawable.num_bg1);
			}
			if (mRanking == 2) {
				rankAreaImage.setBackgroundResource(R.drawable.num_bg2);
			}
			if (mRanking == 3) {
				rankAreaImage.setBackgroundResource(R.drawable.num_bg3);
			}
		}
	}

	public void showWaiting() {
        // The waiting layout replaces the list, and the loading bar is hidden first.
        hideLoading();
		activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	public void showLoading() {
		activity.findViewById(R.id.waitingLayout).setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		
		refreshView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}
	
	public void setHighlightPosition(int position) {
		this.highlightPosition = position;
	}
	
	public void showError() {
		listView.setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.emptyView).setVisibility(View.INVISIBLE);
		refreshView.setVisibility(View.VISIBLE);
	}
	
	public void showTip(RefusePK pk) {
		if (pkAnchorView == null) {
			return ;
		}
		
		// Starts from the anchor's right edge and bottom, then adds each ancestor's left and top
		// until reaching a parent that isn't a View, so the point is in the outermost view's
		// coordinates.
		int left = pkAnchorView.getRight();
		int top = pkAnchorView.getTop() + pkAnchorView.getHeight();
		View view = pkAnchorView;
		
		while (true) {
			ViewParent parent = view.getParent();
			if (parent == null || ! (parent instanceof View)) {
				break;
			}
			view = (View) parent;
			
			top += view.getTop();
			left += view.getLeft();
		}
		
		View tipView = activity.findViewById(R.id.tipTextView);
		tipView.setBackgroundResource(R.drawable.pk_tip);
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
		// The tip sits 10 px to the left and is raised by its own height, so its bottom meets the
		// anchor's bottom.
		layoutParams.leftMargin = left - 10;
		layoutParams.topMargin = top - tipView.getHeight();
		
		tipView.setLayoutParams(layoutParams);
		tipView.setVisibility(View.VISIBLE);
		// Any pending hide is cancelled first, so each new tip stays visible for the full
		// ITEM_TIP_TIME.
		mainHandler.removeCallbacks(hideTipRunnable);
		mainHandler.postDelayed(hideTipRunnable, ITEM_TIP_TIME);
	}
	
	/**
	 * Stops the climb at once: finished blocks further chaining in onAnimationEnd, the current
	 * step's animations are cleared, and touch returns to the list. No finish message is sent.
	 */
	public void stopAnimations() {
		finished = true;
		if (playerView != null) {
			playerView.clearAnimation();
		}
		if (preView != null) {
			preView.clearAnimation();
		}
		
		listView.setEnabled(true);
		listView.setTouchable(true);
	}
	
	
	@Override
	public int getCount() {
		// challengers must be set by showList before the list asks for a count.
		return challengers.size();
	}

	@Override
	public Object getItem(int position) {
		if (challengers.get(position) != null) {
			return challengers.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids follow positions when swapItems reorders rows.
		return position;
	}
	
	/**
	 * Maps prize types 0 to 4 to icons; any other type throws, which aborts getView for that row.
	 */
	private int getPrizeIcon(int type) {
		int prizeRes;
		switch (type) {
		case 0:
			prizeRes = R.drawable.auto_tackle_100;
			break;
		case 1:
			prizeRes = R.drawable.auto_tackle_50;
			break;
		case 2:
			prizeRes = R.drawable.auto_tackle_30;
			break;
		case 3:
			prizeRes = R.drawable.auto_tackle_10;
			break;
		case 4:
			prizeRes = R.drawable.auto_tackle_offline;
			break;
		default:
			throw new RuntimeException("not find type =" + type);
		}
		return prizeRes;
	}

	/**
	 * Milliseconds the tip stays visible.
	 */
	static final long ITEM_TIP_TIME = 1600;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger2.log("MyAdapter", "-----------------------");
		Logger2.log("MyAdapter", "get view: " + position);
		// A fresh row is inflated on every call and convertView is ignored, so each call gives
		// viewCache a distinct view.
		convertView = inflater.inflate(R.layout.challenge_list_view_item, null);
		if (Challenge.pkType == 1) {
			((ImageView2) convertView.findViewById(R.id.viewBackColor)).setBackgroundResource(R.drawable.m_bg_pvp);
		}

		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		TextView fightText = (TextView) convertView.findViewById(R.id.fightText);
		
		View  carLv = convertView.findViewById(R.id.carLv);
		View  carIcon  = convertView.findViewById(R.id.carPic);
		
		LinearLayout prizesLayout = (LinearLayout) convertView.findViewById(R.id.prizeLayout);
		
		View prizeTextImage = convertView.findViewById(R.id.prizeTextImage);
		
		nameText.setText(((ChallengerInfo) challengers.get(position)).mName);
		Logger2.log("MyAdapter", "name: " + nameText.getText());
		fightText.setText(((ChallengerInfo) challengers.get(position)).mFighting + "");
		bindRanking(((ChallengerInfo) challengers.get(position)).mRanking, convertView);

		View typeLayout = convertView.findViewById(R.id.personTypeL);
		
		// mType 0 rows get a car, challenge flag, prizes and click handling. Every other type,
		// including the player's row (mType 1), shows a trend arrow and the player's special
		// attribute instead.
		if (((ChallengerInfo) challengers.get(position)).mType == 0) {
			carIcon.setBackgroundResource(Util.getCarIconRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex));
			carLv.setBackgroundResource(Util.getCarLevelRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex, ((ChallengerInfo) challengers.get(position)).mCarLevel));
			
			typeLayout.setVisibility(View.GONE);
			
			ImageView flagView = (ImageView) convertView.findViewById(R.id.flagImg);
			// mState 1 shows a static image. Otherwise the flag's background is an animated
			// drawable that starts later.
			if (((ChallengerInfo) challengers.get(position)).mState == 1) {
				if (Challenge.pkType == 0) {
					flagView.setImageResource(R.drawable.challenge_finish);
				} else {
					flagView.setImageResource(R.drawable.challenge_finish_pvp);
				}
			} else {
				if (Challenge.pkType == 0) {
					flagView.setBackgroundResource(R.drawable.anim_challenge);
				} else {
					flagView.setBackgroundResource(R.drawable.anim_challenge_pvp);
					
					convertView.findViewById(R.id.prizeTextImage).setVisibility(View.INVISIBLE);
				}
				// 随机延迟后播放挑战标志动画
				AnimationDrawable flagAnimation = (AnimationDrawable) flagView.getBackground();
				// The delay is a random multiple of 500 ms, which staggers when the flags start.
				uiHandler.postDelayed(new StartAnimationTask(this, flagAnimation), RandomUtil.randomInt(0, 4) * 500);
			}
			
			// In mode 0 the flag is hidden unless ispk is 1; showChallengeListWithAnimation clears
			// ispk on the rows the player passes.
			if (((ChallengerInfo) challengers.get(position)).ispk != 1 && Challenge.pkType == 0) {
				flagView.setVisibility(View.INVISIBLE);
			}
			flagView.setOnClickListener(new ChallengerClickListener(this, position));
			
			// One icon per prize fills the first children of prizeLayout, and unused slots out of
			// its three are hidden. Example: one prize hides slots 1 and 2, and no prize hides the
			// prize caption.
			int bounds = ((ChallengerInfo) challengers.get(position)).mPrize.length;
			for (int i = 0; i < bounds; i ++) {
				int type = ((ChallengerInfo) challengers.get(position)).mPrize[i].type;
				int iconRes = getPrizeIcon(type);
				prizesLayout.getChildAt(i).setBackgroundResource(iconRes);
			}
			if (bounds == 0) {
				prizeTextImage.setVisibility(View.INVISIBLE);
			}
			if (bounds == 1) {
				prizesLayout.getChildAt(1).setVisibility(View.GONE);
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}
			if (bounds == 2) {
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}
			// Compared with the row index, so after a swap the highlight stays on the index rather
			// than following the challenger.
			if (highlightPosition == position) {
				int bg = R.drawable.challenge_item_cur_sel;
				if (Challenge.pkType != 0) {
					bg = R.drawable.challenge_item_pk_sel;
				}
				convertView.findViewById(R.id.viewBackColor).setBackgroundResource(bg);
			}
		} else {
			carIcon.setBackgroundResource(Util.getCarIconRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex));
			carLv.setBackgroundResource(Util.getCarLevelRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex, ((ChallengerInfo) challengers.get(position)).mCarLevel));
			
			typeLayout.setVisibility(View.VISIBLE);
			int trend = ((ChallengerInfo) challengers.get(position)).mTendency;
			// mTendency 0 shows the up arrow, 1 the down arrow, and any other value hides it.
			if (trend == 0) {
				typeLayout.setBackgroundResource(R.drawable.tendency_up);
			} else if (trend == 1) {
				typeLayout.setBackgroundResource(R.drawable.tendency_down);
			} else {
				typeLayout.setVisibility(View.GONE);
			}
			
			if (Challenge.pkType == 0) {
				convertView.findViewById(R.id.viewBackColor).setBackgroundResource(R.drawable.challenge_item_pve);
			}
			
			// 奖励显示
			if (PlayerInfo.getInfo().spacialattr == 0) {
				// A spacialattr of 0 leaves nothing to show; otherwise only slot 0 shows its icon.
				prizeTextImage.setVisibility(View.INVISIBLE);
			} else {
				((TextView)convertView.findViewById(R.id.prizeText)).setText(R.string.prize_spiritattr);
				prizesLayout.getChildAt(0).setBackgroundResource(Util.getSpecialAttrResId(PlayerInfo.getInfo().spacialattr));
				prizesLayout.getChildAt(1).setVisibility(View.GONE);
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}
			
			convertView.findViewById(R.id.flagImg).setVisibility(View.INVISIBLE);
			fightText.setText(((ChallengerInfo) challengers.get(position)).mFighting + "");
		}
		
		// Only mType 0 rows get the per-row select listener.
		if (((ChallengerInfo) challengers.get(position)).mType == 0) {
			convertView.setOnClickListener(new ChallengerSelectListener(this, position));
		}
		
		// Cached after binding, so the climb can begin as soon as both rows it needs are built.
		cacheItemView(position, convertView);
		return convertView;
	}

	public enum RefusePK {
		/**
		 * Values passed to showTip.
		 */
		CANT_PK, CANT_REVENGE;
	}

	private void initListView(Activity activity) {
		listView = (ListView2) activity.findViewById(R.id.list);
		
		listView.setDividerHeight(5);
		listView.setVerticalScrollBarEnabled(false);
		// The item click listener from the constructor goes on the list itself, separate from the
		// per-row listeners set in getView.
		listView.setOnItemClickListener(itemClickListener );
	}

}
