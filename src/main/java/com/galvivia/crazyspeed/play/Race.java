package com.galvivia.crazyspeed.play;

import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.play.goldrace.GoldRaceConfig;
import com.galvivia.crazyspeed.play.logic.ItemUseEvent;
import com.galvivia.crazyspeed.play.normalrace.SkillTree;
import com.galvivia.crazyspeed.play.shop.BoostEffect;
import com.galvivia.crazyspeed.play.shop.CarStats;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.play.shop.TimedEffect;
import com.galvivia.crazyspeed.view2d.game.GameViewManager;
import com.galvivia.crazyspeed.view2d.init2d.CarInfo;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.util.MessageHub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The race of one session, run on the engine's game loop of the game "CAR_V24": the cars drive
 * along a one-dimensional track (cm, cm/s), and the HUD hears of it on the UI thread. Its class
 * object is the monitor RaceActivity waits on while the race resets (message 3402).
 */
public class Race implements GameController.Updater {

	public enum RaceType {
		NORMAL, GOLD, ELIMINATE, TIMING
	}

	public static final String GAME = "CAR_V24";
	/** Messages from GameLauncher: the countdown ended, an item was used, the steering changed. */
	public static final int START = 1, ITEM_USE = 2, OPERATION_MODE = 3;
	static final int RESTART = 3402;

	/** Race time of one tick of the loop (ms); the HUD is refreshed every HUD_TICKS ticks. */
	static final int TICK = 16, HUD_TICKS = 6;
	/** Length of the track; ELIMINATE and GOLD races lap it. */
	static final float TRACK = 90000;
	/** ELIMINATE: the last car is out every ROUND ms. GOLD: the race time. */
	static final long ROUND = 15000, GOLD_TIME = 40000;
	/** GOLD: a coin every COIN_GAP; without the magnet every other one is missed. */
	static final float COIN_GAP = 1000;
	static final int COIN = 5000, BIG_GOLD = 50000;
	/** How long item 5 stops each car ahead, and a recorded fault stops a PK opponent (ms). */
	static final long BOMB_STOP = 3000, FAULT_STOP = 1000;

	private static final int HUD = 0, STAGE = 1, COUNT = 2, DANGER = 3, OUT = 4, GOLD = 5, HINT = 6, END = 7;

	/** One car on the track. */
	private static final class Car implements Comparable<Car> {
		final float top, boostTop, accel;
		float pos, last, speed, boostFactor;
		long boostUntil, stopUntil, shieldUntil;
		int shieldHits;
		boolean out;

		Car(CarStats stats, float factor, float accelFactor) {
			top = stats.maxSpeed * factor;
			boostTop = stats.boostSpeed * factor;
			accel = stats.acceleration * accelFactor;
		}

		void reset() {
			pos = last = speed = 0;
			boostUntil = stopUntil = shieldUntil = 0;
			shieldHits = 0;
			out = false;
		}

		/** One tick: stopped, or speeding up towards its top speed (the boost's while boosting). */
		void drive(long clock) {
			last = pos;
			if (out || clock < stopUntil) {
				speed = 0;
				return;
			}
			boolean boost = clock < boostUntil;
			speed = Math.min(boost ? boostTop : top, speed + accel * (boost ? boostFactor : 1) * TICK / 1000);
			pos += speed * TICK / 1000;
		}

		@Override
		public int compareTo(Car o) {
			return Float.compare(pos, o.pos);
		}
	}

	private final RaceSession session;
	private final RaceType type;
	private final SkillTree skills = PlayerInfo.getInfo().skillTree;
	/** The player's car first, then the opponents in the order of the HUD's markers. */
	private final Car[] cars;
	private final Car player;
	/** The PK opponent, whose recorded race is replayed; null against NPCs. */
	private final MultiPlayerData rival;
	/** TIMING: the time of the cup's fastest NPC. */
	private final long par;
	private final boolean[] equipped = new boolean[6];
	private final Random random = new Random();
	private final Runnable hud = new Runnable() {
		@Override
		public void run() {
			apply(HUD, 0);
		}
	};
	/** How the player steers, 0 tilting or 1 tapping; the one-dimensional track needs no steering. */
	private int operationMode = PlayerInfo.getInfo().OperationMode;
	private boolean running, over, danger, bigGold;
	private long clock, limit, gold, magnetUntil;
	private int rank, rounds, stage, count, coins;
	/** Items 1-4: time left until a free use (ms). */
	private final long[] cooldown = new long[5];
	private final int[] used = new int[6], hits = new int[6], next = new int[6];
	private final List<Float> mines = new ArrayList<Float>();

	public Race(RaceSession session) {
		this.session = session;
		type = session.getRaceType();
		RaceDescriptor d = session.getDescriptor();
		CarStats own = (CarStats) ShopManager.getInstance().getItem(1);
		CarStats npc = (CarStats) ShopManager.getInstance().getItem(2);
		rival = d.mode == RaceDescriptor.RaceMode.MULIT ? PlayDataManager.getInstance().getOpponent() : null;
		int n = rival != null ? 1 : type == RaceType.NORMAL ? 6 : type == RaceType.ELIMINATE ? 5 : 0;
		cars = new Car[n + 1];
		int car = PlayerInfo.getInfo().CAR_ID;
		cars[0] = player = car(car, Util.isUpgraded(car), own);
		for (int i = 1; i <= n; i++) {
			cars[i] = rival != null ? car(rival.getCarInfo().getCarId(), rival.getCarInfo().isEnhanced(), own)
					: new Car(npc, 0.85f + 0.03f * (i - 1 + d.cupIndex), 1);
		}
		par = (long) (TRACK * 1000 / new Car(npc, 0.85f + 0.03f * (5 + d.cupIndex), 1).top);
		for (EquipItemInfo.EquipItem item : d.getEquipItemInfo().getItems()) {
			equipped[item.type] |= item.enable;
		}
		PlayState.reset();
		reset();
	}

	/** A car's speeds: the car table's, by the car's speed and acceleration (0-10), one more if upgraded. */
	private static Car car(int id, boolean upgraded, CarStats stats) {
		CarInfo info = GameStorage.cars.get(id);
		return new Car(stats, 0.8f + 0.04f * (info.getSpeed() + (upgraded ? 1 : 0)), 0.5f + 0.1f * info.getAcceleration());
	}

	public int getCarCount() {
		return cars.length;
	}

	@Override
	public synchronized void update() {
		if (!running || over) {
			return;
		}
		clock += TICK;
		for (int t = 1; t < cooldown.length; t++) {
			cooldown[t] = Math.max(0, cooldown[t] - TICK);
		}
		if (rival != null) {
			replay();
		}
		// The player's car is at z of the race world, heading along the track, where the position
		// panel (PlayerPositionDialog) shows it and, while the race is paused, may move it.
		player.pos = PlayerMovementSystem.getZ();
		for (Car c : cars) {
			c.drive(clock);
		}
		PlayerMovementSystem.setPosition(0, 0, player.pos);
		PlayerMovementSystem.setRotation(0);
		for (int i = mines.size() - 1; i >= 0; i--) {
			for (Car c : cars) {
				if (c != player && !c.out && c.last < mines.get(i) && c.pos >= mines.get(i)) {
					mines.remove(i);
					scored(2, hit(c, ToolRegistry.skill21.getValue(skills.getLevel(21))) ? 1 : 0);
					break;
				}
			}
		}
		switch (type) {
		case NORMAL:
			if (player.pos >= TRACK) {
				end(rankOf(player));
			}
			break;
		case ELIMINATE:
			eliminate();
			break;
		case TIMING:
			time();
			break;
		case GOLD:
			collect();
			break;
		}
		if (!over && clock % (TICK * HUD_TICKS) == 0) {
			MessageHub.handler.removeCallbacks(hud);
			MessageHub.handler.post(hud);
		}
	}

	/** Every ROUND the last car is out; the player wins by being the last one left. */
	private void eliminate() {
		int left = 0;
		Car last = null;
		for (Car c : cars) {
			if (!c.out) {
				left++;
				last = last == null || c.pos < last.pos ? c : last;
			}
		}
		if (clock >= (rounds + 1) * ROUND) {
			rounds++;
			if (last == player) {
				end(left);
				return;
			}
			last.out = true;
			post(OUT, Arrays.asList(cars).indexOf(last) - 1);
			post(COUNT, left - 1);
			if (left == 2) {
				end(1);
				return;
			}
			post(STAGE, rounds);
		}
		if (danger != (last == player)) {
			danger = !danger;
			post(DANGER, danger ? 1 : 0);
		}
	}

	/** A checkpoint every ninth of the track; 1st to 3rd place by the time, none when time is up. */
	private void time() {
		if (player.pos >= TRACK) {
			end(clock <= par ? 1 : clock <= par * 11 / 10 ? 2 : 3);
			return;
		}
		if (clock >= limit) {
			end(0);
			return;
		}
		int s = Math.min(8, (int) (9 * player.pos / TRACK));
		if (s != stage) {
			post(STAGE, stage = s);
		}
		s = (int) ((limit - clock + 999) / 1000);
		if (s != count && s >= 2 && s <= 6) {
			post(COUNT, count = s);
		}
		if (!danger && limit - clock < 10000) {
			danger = true;
			post(DANGER, 1);
		}
	}

	/** The coins passed, the big gold in its tenth of the race; the race ends when time is up. */
	private void collect() {
		long before = gold;
		for (; coins < (int) (player.pos / COIN_GAP); coins++) {
			gold += clock < magnetUntil || coins % 2 == 1 ? COIN : 0;
		}
		if (!bigGold && clock >= GOLD_TIME * GoldRaceConfig.bigGold / 10) {
			bigGold = true;
			gold += BIG_GOLD;
		}
		if (gold != before) {
			post(GOLD, (int) gold);
		}
		if (clock >= limit) {
			end(1);
		}
	}

	/** The PK opponent uses its items and makes its faults at the recorded times. */
	private void replay() {
		MultiPlayerData.ItemRecord r = rival.getItemRecord();
		for (int t = 1; t <= 5; t++) {
			long[] at = r.getItemTimePoints(t);
			for (; next[t] < at.length && at[next[t]] <= clock; next[t]++) {
				if (t == 3) {
					shield(cars[1], rival.getSkillTree());
				} else if (t == 4) {
					boost(cars[1], 4, rival.getSkillTree());
				} else if (random.nextInt(100) < r.getItemHits(t)) {
					hit(player, stopTime(t, rival.getSkillTree()));
				}
			}
		}
		long[] faults = r.getFaultTimePoints();
		for (; next[0] < faults.length && faults[next[0]] <= clock; next[0]++) {
			cars[1].stopUntil = clock + FAULT_STOP;
		}
	}

	private static long stopTime(int item, SkillTree s) {
		return item == 1 ? ToolRegistry.skill12.getValue(s.getLevel(12))
				: item == 2 ? ToolRegistry.skill21.getValue(s.getLevel(21)) : BOMB_STOP;
	}

	/** A hit stops the car, unless its shield takes it; the player's stops are recorded as faults. */
	private boolean hit(Car c, long ms) {
		if (clock < c.shieldUntil && c.shieldHits > 0) {
			c.shieldHits--;
			return false;
		}
		c.stopUntil = clock + ms;
		if (c == player) {
			MultiPlayerData.ItemRecord r = PlayerDataManager.getData().getItemRecord();
			r.setFaultTimePoints(append(r.getFaultTimePoints(), clock));
		}
		return true;
	}

	private void shield(Car c, SkillTree s) {
		c.shieldUntil = clock + ToolRegistry.skill31.getValue(s.getLevel(31));
		c.shieldHits = ToolRegistry.skill32.getValue(s.getLevel(32));
	}

	/** Items 4 and 9; item 4 lasts at least as long as skill 41 says, and ends a stop. */
	private void boost(Car c, int item, SkillTree s) {
		BoostEffect e = (BoostEffect) ShopManager.getInstance().getItem(item);
		long ms = item == 4 ? Math.max(e.duration, ToolRegistry.skill41.getDuration(s.getLevel(41))) : e.duration;
		boost(c, ms, e.multiplier);
	}

	private void boost(Car c, long ms, float factor) {
		c.boostUntil = clock + ms;
		c.boostFactor = factor;
		c.stopUntil = 0;
		if (c == player) {
			MultiPlayerData.ItemRecord r = PlayerDataManager.getData().getItemRecord();
			r.setAccNum(r.getAccNum() + 1);
		}
	}

	/** The player's item: its effect, the cooldown restarted after a free use, the use recorded. */
	private void use(int item) {
		if (item <= 4 && cooldown[item] == 0) {
			cooldown[item] = ToolRegistry.toolValue(item, skills);
		}
		if (item <= 5) {
			MultiPlayerData.ItemRecord r = PlayerDataManager.getData().getItemRecord();
			r.setUseNum(item, ++used[item]);
			r.setUseTimePoints(item, append(r.getItemTimePoints(item), clock));
		}
		switch (item) {
		case 1:
		case 5:
			float range = item == 1 ? ToolRegistry.skill13.getValue(skills.getLevel(13)) * 100 : Float.MAX_VALUE;
			List<Car> ahead = new ArrayList<Car>();
			for (Car c : cars) {
				if (!c.out && c.pos > player.pos && c.pos - player.pos <= range) {
					ahead.add(c);
				}
			}
			Collections.sort(ahead);
			int n = 0;
			for (int i = 0; i < ahead.size() && (item == 5 || i < ToolRegistry.skill12.getAmount(skills.getLevel(12))); i++) {
				n += hit(ahead.get(i), stopTime(item, skills)) ? 1 : 0;
			}
			scored(item, n);
			break;
		case 2:
			mines.add(player.pos);
			break;
		case 3:
			shield(player, skills);
			break;
		case 4:
		case 9:
			boost(player, item, skills);
			break;
		case 7:
			limit += ((TimedEffect) ShopManager.getInstance().getItem(7)).duration;
			break;
		case 8:
			magnetUntil = clock + ((TimedEffect) ShopManager.getInstance().getItem(8)).duration;
			break;
		case 10:
			GoldRaceConfig.goldMultiplier = 2;
			break;
		}
	}

	/** Hits of the player's item: its hit rate, and a hit may set off skill 11's boost. */
	private void scored(int item, int n) {
		hits[item] += n;
		PlayerDataManager.getData().getItemRecord().setHitRate(item, hits[item] * 100 / Math.max(1, used[item]));
		if (n > 0) {
			post(HINT, item);
			int level = skills.getLevel(11);
			if (random.nextFloat() < ToolRegistry.skill11.getLevelInfo(level).rate) {
				boost(player, ToolRegistry.skill11.getLevelInfo(level).value, 1);
				post(HINT, 11);
			}
		}
	}

	private static long[] append(long[] a, long v) {
		long[] b = Arrays.copyOf(a, a.length + 1);
		b[a.length] = v;
		return b;
	}

	private int rankOf(Car car) {
		int r = 1;
		for (Car c : cars) {
			r += !c.out && c.pos > car.pos ? 1 : 0;
		}
		return r;
	}

	private void end(int finalRank) {
		over = true;
		rank = finalRank;
		post(END, rank);
	}

	private void post(final int what, final int arg) {
		MessageHub.handler.post(new Runnable() {
			@Override
			public void run() {
				apply(what, arg);
			}
		});
	}

	/** On the UI thread: the race as the HUD shows it. */
	private synchronized void apply(int what, int arg) {
		if (!GameViewManager.isCreated()) {
			return;
		}
		GameViewManager v = GameViewManager.getInstance();
		switch (what) {
		case HUD:
			v.updateTimer(type == RaceType.NORMAL ? clock
					: Math.max(0, (type == RaceType.ELIMINATE ? (rounds + 1) * ROUND : limit) - clock), 0);
			if (type == RaceType.GOLD) {
				break;
			}
			for (int i = 0; i < cars.length; i++) {
				float p = cars[i].pos / TRACK;
				v.setProgress(type == RaceType.ELIMINATE ? p % 1 : Math.min(1, p), i - 1);
				if (type != RaceType.TIMING && !cars[i].out) {
					v.setPlayerRank(i - 1, rankOf(cars[i]));
				}
			}
			for (int t = 1; t < cooldown.length; t++) {
				if (equipped[t]) {
					v.setItemCooldown(t, cooldown[t]);
				}
			}
			break;
		case STAGE:
			v.setRaceStage(arg);
			break;
		case COUNT:
			v.setCountdown(arg);
			break;
		case DANGER:
			v.showDangerOverlay(arg == 1, type == RaceType.ELIMINATE);
			break;
		case OUT:
			v.setMarkerHidden(arg, true);
			break;
		case GOLD:
			v.setStartTime(arg);
			break;
		case HINT:
			if (arg == 2) {
				v.showMineHitHint();
			} else if (arg == 11) {
				v.hintView.showBoostSkill();
			} else {
				v.showItemHitHint();
			}
			break;
		case END:
			apply(HUD, 0);
			v.pauseRace();
			if (type != RaceType.GOLD) {
				v.setPlayerRank(-1, arg);
			}
			PlayerInfo.Info info = PlayerInfo.getInfo();
			for (int n = 1; n <= 3 && session.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE; n++) {
				v.taskStates[n - 1] = arg >= 1 && arg <= n && !Util.isTaskDone(info.MAP_ID, info.MAP_ID_INDEX, n) ? n : 0;
			}
			v.start();
			break;
		}
	}

	@Override
	public synchronized void onMessage(int code, Object obj) {
		switch (code) {
		case START:
			running = true;
			if (type == RaceType.ELIMINATE) {
				post(COUNT, cars.length);
			}
			if (type == RaceType.ELIMINATE || type == RaceType.TIMING) {
				post(STAGE, 0);
			}
			break;
		case ITEM_USE:
			if (running && !over) {
				use(((ItemUseEvent) obj).itemType);
			}
			break;
		case OPERATION_MODE:
			operationMode = (Integer) obj;
			break;
		case RESTART:
			reset();
			synchronized (Race.class) {
				Race.class.notifyAll();
			}
			break;
		default:
			break;
		}
	}

	/** Back to the start line with the items recharging; the countdown runs again before START. */
	private void reset() {
		if (danger) {
			post(DANGER, 0);
		}
		running = over = danger = bigGold = false;
		clock = gold = magnetUntil = 0;
		rank = rounds = stage = count = coins = 0;
		limit = type == RaceType.GOLD ? GOLD_TIME : par * 6 / 5;
		for (Car c : cars) {
			c.reset();
		}
		PlayerMovementSystem.setPosition(0, 0, 0);
		PlayerMovementSystem.setRotation(0);
		mines.clear();
		GoldRaceConfig.goldMultiplier = 1;
		MultiPlayerData.ItemRecord r = PlayerDataManager.getData().getItemRecord();
		for (int t = 1; t <= 5; t++) {
			used[t] = hits[t] = next[t] = 0;
			r.setUseNum(t, 0);
			r.setHitRate(t, 0);
			r.setUseTimePoints(t, new long[0]);
			if (t < 5) {
				cooldown[t] = equipped[t] ? ToolRegistry.toolValue(t, skills) : 0;
			}
		}
		next[0] = 0;
		r.setAccNum(0);
		r.setFaultTimePoints(new long[0]);
	}
}
