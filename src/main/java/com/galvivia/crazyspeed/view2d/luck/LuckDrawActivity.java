/*
 * Runs a paid lucky-draw screen: each spin charges gold at a price that rises with the day's draw
 * count, picks a prize id that doubles as a row of prizeTable, grants it through PlayerInfo and
 * hands the row to the gallery adapter to animate. A luck meter grows with every draw, and once it
 * reaches maxGold the next draw gives one of the rarest prizes and empties the meter.
 * refreshDailyState resets the daily count, redraws the meter bar and rebuilds the prize pool, so
 * it runs before every adapter is built and before every charge. startDraw alternates by drawState
 * between charging and spinning, and resetting the gallery for the next spin. Leaving goes to the
 * car selection or challenge screen chosen from the "from" extra read in onCreate.
 */
package com.galvivia.crazyspeed.view2d.luck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo.Info;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.NavigatorUtil;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.gui.customview.ImageButton2;

import java.io.Serializable;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

public class LuckDrawActivity extends BaseGameActivity 
{
	LuckDrawAdapter adapter; 
	ImageButton2 spinButton;
	
	
	/**
	 * 设置一些常量
	 */
	
	public final static int[] commonPrizeIds={1,2,4,5,6,7,14,16};
	/**
	 * Prize ids in these pools are row indices of prizeTable; the rare ids are drawn once at least
	 * 3 draws have been made today.
	 */
	public final static int[] rarePrizeIds={3,8,9,10,11,12,13,15,17};
	/**
	 * Drawn only when the luck meter is full, and scanned in this order for the first part the
	 * player lacks; 16 and 17 also appear in the other pools.
	 */
	public final static int[] rarestPrizeIds={19,20,17,18,16,21};
	
	/**
	 * Indexed by prize id, rows 0 to 21; columns 3 and 4 are the two values passed to
	 * PlayerInfo.addPrize, and column 3 is also what hasPart checks for the rarest prizes.
	 */
	int[][] prizeTable= 
		{       
            {2131493375,0,0,0,0},
            {2131493356,2130837952,2130838243,0,100000},
            {2131493356,2130837952,2130838244,0,500000},
            {2131493356,2130837952,2130838245,0,3000000},
            {2131493356,2130837945,2130837831,1,5},
            {2131493356,2130837933,2130837830,2,5},
            {2131493356,2130837951,2130837832,4,5},
            {2131493356,2130837949,2130837829,3,5},
            
            {2131493356,2130837945,2130837831,1,25},
            {2131493356,2130837933,2130837830,2,25},
            {2131493356,2130837951,2130837832,4,25},
            {2131493356,2130837949,2130837829,3,25},
            
            {2131493356, 2130837950, 2130837860, 401,1},
            {2131493356, 2130837935, 2130837827, 5,1},

            {2131493370, 2130837955, 2130837966, 115,3},
            {2131493370, 2130837956, 2130837967, 117,3},
            
            {2131493370, 2130837938, 2130837785, 315,1},
            {2131493370, 2130837938, 2130837788, 316,1},
            {2131493370, 2130837938, 2130837791, 317,1},
            {2131493370, 2130837938, 2130837765, 318,1},
            {2131493370, 2130837938, 2130837768, 319,1},
            {2131493370, 2130837938, 2130837771, 320,1},
		};
      
	/**
	 * The default holds every id from 1 to 21; refreshDailyState overwrites it with the merged,
	 * sorted pools before each adapter is built.
	 */
	private int[] prizePool={1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21};
	
	/**
	 * Price of the n-th draw of the day, counting from 0: the second draw costs 500000, and every
	 * draw from the fourth on costs 2000000.
	 */
	private int[] drawPrices=new int[]{100000, 500000, 1000000, 2000000};
	/**
	 * Luck meter gain for the n-th draw of the day, with the same indexing as drawPrices; every
	 * draw past the fourth adds 220.
	 */
	private int[] luckDrawBonuses=new int[]{8,45,100,220};
	/**
	 * Cap of the luck meter; reaching it makes the next paid draw pick from rarestPrizeIds.
	 */
	private final int maxGold=1000;
	private Timer timer=new Timer();
	
	/**
	 * Measuring with UNSPECIFIED lets the view take its own preferred size, and it is laid out at
	 * the origin. The returned bitmap is the view's own drawing cache, not a copy.
	 */
	public static Bitmap viewToBitmap(View view){  
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
        view.setDrawingCacheEnabled(true);  
        view.buildDrawingCache();  
        return view.getDrawingCache();  
    }  
	private GalleryFlow gallery;

	/**
	 * Row of prizeTable chosen by the latest pickPrize.
	 */
	private int resultIndex;

	/**
	 * Whether every required part of GameStorage.cars entry 7 was owned before the latest prize
	 * was added; it is checked again after the spin to spot a draw that completed the set.
	 */
	private boolean allPartsUnlocked=false;
	TextDialog prizeDialog;
	TextDialog backDialog;
	int drawState=0;	//0:未抽奖、未开始 1：抽奖已完成
	/**
	 * Set only when the screen is opened from the challenge car selection and handed back to
	 * SelectCar by goToNextScreen; -1 means return to Challenge.
	 */
	private long challengeId;
	private boolean fromChallenge;
	private Serializable npc;
	private Serializable player;
	/**
	 * Merges the given pools into one ascending array of distinct ids, dropping 14 when car 4 is
	 * owned and 15 when car 6 is owned; null or empty pools give null. E.g. the three pools
	 * together hold 23 entries with 16 and 17 twice, so the result is 1 to 21 when neither car is
	 * owned.
	 */
	private int[] collectPrizeIds(int[][] sourcePools)
	{
		if(sourcePools!=null)
		{
			int sum=0;
			for(int i=0;i<sourcePools.length;i++)
			{
				sum+=sourcePools[i].length;
			}
			if(sum<=0)
			{
				return null;
			}
			int[] tmp=new int[sum];
			int index=0;
			for(int i=0;i<sourcePools.length;i++)
			{
				for(int j=0;j<sourcePools[i].length;j++)
				{
					tmp[index]=sourcePools[i][j];
					// Zeroes any earlier copy, so a duplicated id survives once, at its last
					// position; ids must be non-zero because 0 marks a dropped slot.
					for(int k=0;k<index;k++)
					{
						if(tmp[k]==tmp[index])
						{
							tmp[k]=0;
						}
					}
					index++;
				}
			}
			//如果已拥有物品4，不显示奖品14
			if(Util.isCarOwned(4))
			{
				for(int i=0;i<tmp.length;i++)
				{
					if(tmp[i]==14)
					{
						tmp[i]=0;
					}
				}
			}
			//如果已拥有物品6，不显示奖品15
			if(Util.isCarOwned(6))
			{
				for(int i=0;i<tmp.length;i++)
				{
					if(tmp[i]==15)
					{
						tmp[i]=0;
					}
				}
			}
			
			
			int newSum=0;	//把重复值置0以后，统计非零个数，以便创建新的prizeId数组
			for(int i=0;i<tmp.length;i++)
			{
				if(tmp[i]!=0)
				{
					newSum++;
				}
			}
			int[] ids=new int[newSum];
			int idsIndex=0;
			for(int i=0;i<tmp.length;i++)
			{
				if(tmp[i]!=0)
				{
					ids[idsIndex]=tmp[i];
					idsIndex++;
				}
			}
			
			//取得prizeId数组以后，进行sort，按照奖品id从小到大排序
			for(int i=0;i<ids.length;i++)
			{
				for(int j=0;j<ids.length-i-1;j++)
				{
					if(ids[j]>ids[j+1])
					{
						int tmp1=ids[j];
						ids[j]=ids[j+1];
						ids[j+1]=tmp1;
					}
				}
			}
			return ids;
		}
		return null;
	}
	private void initGallery()
	{
		// Runs first so the adapter is built from the freshly merged prizePool and the meter bar
		// is current.
		refreshDailyState();	
		adapter = new LuckDrawAdapter(LuckDrawActivity.this,  prizeTable, prizePool);
		adapter.load();

		gallery = (GalleryFlow) findViewById(R.id.my_gallery);
		gallery.setFadingEdgeLength(0);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setHorizontalScrollBarEnabled(false);
		gallery.setSpacing(20);
		gallery.setAllowScroll(true);
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
		gallery.getCenterOfCoverflow();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle=getIntent().getExtras();
		// Any "from" value other than the two named pages is treated as a challenge with id -1,
		// which sends the player back to Challenge on leaving.
		String from=bundle.getString("from");
		if (from.equals("challenge select car page")) {
			fromChallenge = true;
			challengeId = bundle.getLong("pkid");
			npc = bundle.getSerializable("npc");
			player = bundle.getSerializable("player");
		} else if (from.equals("select car page"))
		{
			fromChallenge = false;
		}
		else
		{
			fromChallenge=true;
			this.challengeId=-1;
		}
		// The layout must be set before any of the findViewById calls below.
		setContentView(2130903073);

		View bottomBar = findViewById(R.id.bottom_bar_around_spin_btn);
		bottomBar.setVisibility(View.GONE);

		spinButton=(ImageButton2)findViewById(R.id.spin_btn);
		spinButton.setClickable(true);

		refreshInfoPanels();
		updateDrawButton();
		initGallery();
		
	}
	@Override
	protected void onDestroy()
	{
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
		}
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		// Gold, diamonds and free draws may have changed on another screen, such as the store, so
		// the panels and spin button are redrawn on every return.
		refreshInfoPanels();
		updateDrawButton();
		
		super.onResume();
	}
	/**
	 * Bound to the spin button: in state 0 it charges and starts a spin, and in state 1 it resets
	 * the gallery for the next spin; any other state does nothing.
	 */
	public void startDraw(View view)
	{
		// start draw case of (drawState == 0)
		if (this.drawState == 0)
		{
			// A new day resets today's count, and so the price, before it is read.
			refreshDailyState();
			// 判断有沒有钱
			int price = getTodayDrawPrice();
			// The price is read before pickPrize raises today's count, so the player pays for this
			// draw's own index, e.g. 100000 for the first draw of the day.
			if (PlayerInfo.getInfo().getGold() >= price)
			{
				spinButton.setVisibility(View.INVISIBLE);
				findViewById(R.id.today_cash_value_text_view).setVisibility(View.INVISIBLE);
				findViewById(R.id.cash_icon_today_reward).setVisibility(View.INVISIBLE);
				
				// Gold is taken before the prize is picked and the panels are redrawn afterwards,
				// so the number shown is what is left.
				PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() - price);

				resultIndex = pickPrize();
				this.refreshInfoPanels();
				
				// The loop runs over the player's parts and indexes requiredParts the same way, so
				// that array must be at least as long.
				allPartsUnlocked = true;
				boolean[] playerParts = PlayerInfo.getInfo().getParts();
				boolean[] requiredParts = GameStorage.cars
						.get(7).getRequiredParts();
				for (int i = 0; i < playerParts.length; i++) {
					if (requiredParts[i] == true
							&& playerParts[i] == false) {
						allPartsUnlocked = false;
						break;
					}
				}

				
				// The prize is granted here, before the rolling animation shows it.
				PlayerInfo.addPrize(this.getApplicationContext(), prizeTable[resultIndex][3],prizeTable[resultIndex][4]);

				// Rebuilding the gallery reruns refreshDailyState, so the meter bar and the price
				// text show the values left by pickPrize.
				resetGallery();
				
				// Dragging is turned off so the gallery cannot be moved while the adapter rolls to
				// resultIndex from the stored center.
				gallery.setAllowScroll(false);

				adapter.setResultIndex(resultIndex);
				adapter.setCenter(gallery.getCenter());
				adapter.startRolling(1, new DrawAnimationEndListener(this,
						1));
				adapter.notifyDataSetChanged();
			}
			else
			{
				// Not enough gold: nothing is charged and no prize is drawn.
				NavigatorUtil.navigate(LuckDrawActivity.this);
			}
			
		}
		// start draw case of (drawState == 1)
		else if (this.drawState == 1)
		{
			// Clears the old adapter, rebuilds the gallery and shows the price again before going
			// back to state 0.
			spinButton.setBackgroundResource(2130837936);
			if (adapter != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			initGallery();
			findViewById(R.id.today_cash_value_text_view).setVisibility(View.VISIBLE);
			findViewById(R.id.cash_icon_today_reward).setVisibility(View.VISIBLE);
			this.drawState = 0;
			
			boolean allUnlocked = true;
			boolean[] playerParts = PlayerInfo.getInfo().getParts();
			boolean[] requiredParts = GameStorage.cars
					.get(7).getRequiredParts();
			for (int i = 0; i < playerParts.length; i++) {
				if (requiredParts[i] == true
						&& playerParts[i] == false) {
					allUnlocked = false;
					break;
				}
			}

			// The congratulation dialog shows only when this draw completed the set: the parts
			// were incomplete before the prize and complete now.
			if (allUnlocked && !allPartsUnlocked) {
				showAllPartsDialog();
			}

			return;
		}
		
	}
	
	private int getTodayDrawPrice()
	{
		int luckDrawTodayCount=PlayerInfo.getInfo().luckDrawTodayCount;
		// Counts outside 0 to 3, negatives included, fall back to the last price.
		if(luckDrawTodayCount>=0&&luckDrawTodayCount<this.drawPrices.length)
		{
			return this.drawPrices[luckDrawTodayCount];
		}
		else
		{
			return this.drawPrices[this.drawPrices.length-1];
		}
	}
	/**
	 * Every path calls applyDrawReward once and returns a row of prizeTable.
	 */
	private int pickPrize()
	{
		// The first draw ever always gives row 13.
		if(PlayerInfo.getInfo().luckDrawCount<=0)
		{
			this.applyDrawReward();
			return 13;
		}
		else
		{
			int[] idPool;
			Random random=new Random();
			// With a full meter, the result is the first rarest id whose column-3 part the player
			// lacks, or else a random rarest id. The meter is set to 0 after applyDrawReward, so
			// the bonus from that draw is lost.
			if(PlayerInfo.getInfo().getLuckMeter()>=this.maxGold)
			{
				int selectedPartId=-1;
				for(int i=0;i<this.rarestPrizeIds.length;i++)
				{
					if(!PlayerInfo.getInfo().hasPart(prizeTable[rarestPrizeIds[i]][3]))
					{
						selectedPartId=rarestPrizeIds[i];
						break;
					}
				}
				if(selectedPartId!=-1)
				{
					this.applyDrawReward();
					PlayerInfo.getInfo().setLuckMeter(0);
					return selectedPartId;
				}
				else
				{
					this.applyDrawReward();
					PlayerInfo.getInfo().setLuckMeter(0);
					return rarestPrizeIds[random.nextInt(rarestPrizeIds.length)];
				}
			}
			else
			{
				
				//今天的抽奖次数小于3
				if(PlayerInfo.getInfo().luckDrawTodayCount<3)
				{
					// The pool is chosen before applyDrawReward raises today's count, so a day's
					// first three draws use the common ids and later draws use the rare ids.
					idPool=collectPrizeIds(new int[][]{commonPrizeIds});
				}
				else
				{
					idPool=collectPrizeIds(new int[][]{rarePrizeIds});
				}
				this.applyDrawReward();
				
				return idPool[random.nextInt(idPool.length)];
			}
		}
	}
	/**
	 * Raises the lifetime and daily draw counts, adds the bonus for today's count to the luck
	 * meter and shows it as +n; e.g. a meter at 950 on the third draw of the day gains 100, and
	 * 1050 is capped to 1000.
	 */
	private void applyDrawReward()
	{
		Info info=PlayerInfo.getInfo();
		info.luckDrawCount=info.luckDrawCount+1;
		int luckDrawTodayCount=info.luckDrawTodayCount;
		int luckBonus=0;
		if(luckDrawTodayCount<this.luckDrawBonuses.length)
		{
			luckBonus=this.luckDrawBonuses[luckDrawTodayCount];
		}
		else
		{
			luckBonus=this.luckDrawBonuses[this.luckDrawBonuses.length-1];
		}
		TextView tvPlusGold=(TextView)findViewById(R.id.plus_gold_count);
		tvPlusGold.setText("+"+luckBonus);
		tvPlusGold.setVisibility(View.VISIBLE);
		info.setLuckMeter(info.getLuckMeter()+luckBonus);
		if(info.getLuckMeter()>this.maxGold)
		{
			info.setLuckMeter(this.maxGold);
		}
		info.luckDrawTodayCount=info.luckDrawTodayCount+1;
	}
	
	private void refreshInfoPanels()
	{
		LinearLayout scores = (LinearLayout) findViewById(R.id.score_layout);
		Util.showNumber(scores,getApplicationContext(),PlayerInfo.getInfo().getGold(),1,null);
		
		LinearLayout t2CashScore = (LinearLayout) findViewById(R.id.t2_score_layout);
		Util.showNumber(t2CashScore, 
				getApplicationContext(), 
				PlayerInfo.getInfo().getDiamonds(),
				1,
				null);
	}
	/**
	 * The spin view's background depends on whether free draws remain, and each call attaches a
	 * new click listener.
	 */
	private void updateDrawButton()
	{
		View spin=findViewById(2131493403);
		int spinBackground=0;
		if(PlayerInfo.getInfo().getFreeDrawCount()>0)
		{
			spinBackground=2130838086;
		}
		else
		{
			spinBackground=2130838088;
		}
		spin.setBackgroundResource(spinBackground);
		spin.setOnClickListener(new LuckDrawClickListener(this));
	}
	
	public void back(View view)
	{
		//如果当前的金币小于1000，则直接退出；否则提示
		if (PlayerInfo.getInfo().getLuckMeter() >= this.maxGold) {
			if (this.backDialog == null || !this.backDialog.isShowing()) {
				this.backDialog = new TextDialog(this);
				this.backDialog.setButtonListener(Button.RIGHT,
						new BackDialogListener(this));
				this.backDialog.setText2("\u73b0\u5728\u62bd\u5956\u5fc5\u5b9a\u83b7\u5f97\u8d5b\u8f66\u90e8\u4ef6\uff0c\u4f60\u771f\u7684\u8981\u79bb\u5f00\u5417\uff1f");
				this.backDialog.show();
			}
		} else {
			this.goToNextScreen();
		}
		
	}
    public void goToNextScreen() {

        Intent intent;
        // Challenge id -1 goes to Challenge, any other challenge id returns to SelectCar with the
        // saved id, npc and player, and the plain car path goes to SelectCar with no extras.
        if (fromChallenge == true) {

            if(challengeId == -1)
            {
                intent = new Intent(getApplicationContext(), Challenge.class);
            }
            else
            {
	            intent = new Intent(getApplicationContext(), SelectCar.class);	
	            Bundle bundle = new Bundle();
	            bundle.putLong("pkid", challengeId);
	            bundle.putString("from", "challenge");
	            bundle.putSerializable("npc" , npc);
	            bundle.putSerializable("player", player);
	            intent.putExtras(bundle);
            }
       } else {
            intent = new Intent(getApplicationContext(), SelectCar.class);
      }

      this.startActivity(intent);    
      GameStorage.keepMusicPlaying = true;
      this.finish();

   }
	/**
	 * Detaches and clears the old adapter before building a new one, with refreshDailyState in
	 * between so the new adapter gets the current prizePool; the gallery settings match those in
	 * initGallery.
	 */
	public void resetGallery()
	{
		gallery.setAdapter(null);
		adapter.clear();
		adapter.notifyDataSetChanged();
		refreshDailyState();
		adapter = new LuckDrawAdapter(LuckDrawActivity.this,  prizeTable,prizePool);
		adapter.load();
		gallery.setFadingEdgeLength(0);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setHorizontalScrollBarEnabled(false);
		gallery.setSpacing(20);
		gallery.setAllowScroll(true);
		gallery.setAdapter(adapter);
		gallery.setSelection(3);
	}
	public void store(View view)
	{
		// Coming back from the store goes through onResume, which redraws the gold.
		Intent intent = new Intent(getApplicationContext(),
	               StoreBuyGold.class);
	      this.startActivity(intent);

	}
	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same confirmation as the on-screen back button.
		this.back(null);
	}
	public void refreshDailyState() {
		// Whole days since the Unix epoch in UTC, e.g. 90000000000 ms is day 1041; the daily count
		// resets only when this number grows.
		long today = (new Date()).getTime() / 86400000;
		Info info = PlayerInfo.getInfo();
		if (info.luckDrawLastDate < today) {
			info.luckDrawLastDate = today;
			info.luckDrawTodayCount = 0;
			// Saved, or the state read back on resume would start the day again after a draw.
			GameStorage.save(this);
		}
		int todayPrice = this.getTodayDrawPrice();
		
		int gold=info.getLuckMeter();
		
		TextView todayPriceTextView = (TextView)this.findViewById(R.id.today_cash_value_text_view);
		// The price is shown in units of 10000 followed by a suffix, e.g. 500000 shows as 50.
		todayPriceTextView.setText((todayPrice/10000) + "\u4e07\u91d1\u5e01");
		
		ImageView forColor = (ImageView)this.findViewById(R.id.for_color);
	    LayoutParams lp = forColor.getLayoutParams();
	    // Scales the meter to a width between 0 and 120, e.g. a meter of 450 gives 54; the width
	    // is changed on the view's existing layout params object.
	    lp.width=gold*120/this.maxGold;
	    ImageView forShiningAnimImageView = (ImageView)this.findViewById(R.id.for_shining_animation);
	    if(gold>=this.maxGold)
	    {
	    	forShiningAnimImageView.setBackgroundResource(2130837962);
	    }
	    else
	    {
	    	forShiningAnimImageView.setBackgroundResource(2130837963);
	    }
	    //refresh prize pool
	    prizePool=collectPrizeIds(new int[][]{commonPrizeIds,rarePrizeIds,rarestPrizeIds});
	}
	private void showAllPartsDialog() {
		// A new dialog is built on each call, with separate listeners for its right and left
		// buttons.
		this.prizeDialog = new TextDialog(LuckDrawActivity.this);
		this.prizeDialog.setText2("\u606d\u559c\u4f60\u83b7\u5f97\u4e86\u516c\u725b\u7684\u6240\u6709\u90e8\u4ef6\uff0c\u73b0\u5728\u5c31\u53bb\u770b\u770b\u4f60\u7684\u7231\u8f66\u5427\u3002");
		this.prizeDialog
				.setButtonListener(Button.RIGHT, new DialogConfirmListener(this));
		this.prizeDialog.setButtonListener(Button.LEFT,
				new DialogCancelListener(this));
		this.prizeDialog.show();
	}

}
