/*
 * Debug screen for editing a race configuration as text fields. buttonIds lists the EditText ids
 * in a fixed order. On create, loadValues fills each field through valueFor, and finish parses
 * every field back and writes it into the same MultiPlayerData. The cup and race index fields go
 * to PlayerDataManager.testRace instead. List values are shown and typed as comma-separated longs,
 * using formatLongs and parseLongs.
 */
package com.galvivia.crazyspeed.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.belletra.f3d.debug.Check;

public class PkRaceConfigActivity extends Activity {

	/**
	 * valueFor's index and the loops in loadValues and finish all follow this order; each id is
	 * looked up as an EditText.
	 */
	public static final int[] buttonIds = {
		R.id.btnHuangjinzhiBaofashi,         // 0
		R.id.btnPkHunbowenshi,               // 1
		R.id.btnPkBaojiuzhiLianshengci,      // 2
		R.id.btnBixuzhiPk,                   // 3
		R.id.btnBixuzhiNuli,                 // 4
		R.id.btnBixuzhiBixingzhangai,        // 5
		R.id.btnPkBixuzhiNuli,               // 6
		R.id.btnPocopocoZhongziHuangFang,    // 7
		R.id.btnJizhiHunbowenshi,            // 8
		R.id.btnJizhiHuangjinzhiBaofashi,    // 9
		R.id.btnWashizhiJiesushi,            // 10
		R.id.btnJizhiBixuzhiPk,              // 11
		R.id.btnZuanzhiFushanghouxingshi,    // 12
		R.id.btnJizhiZuanshizhiShangpintu,   // 13
		R.id.btnCupId,                       // 14
		R.id.raceIdOffset,                   // 15
	};

	/**
	 * id is an index into buttonIds, not a resource id; an index outside 0–15 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String valueFor(MultiPlayerData playerData, int id) {
		switch (buttonIds[id]) {
		case R.id.btnHuangjinzhiBaofashi:
			return formatLongs(playerData.getRaceConfig().getDefaultValues());
		case R.id.btnPkHunbowenshi:
			return "" + playerData.getRaceConfig().getCount();
		// The min/max pairs by index are: 1 is min BixuzhiPk and max BixuzhiNuli; 2 is min
		// BixuzhiBixingzhangai and max PkBixuzhiNuli; 3 is min WashizhiJiesushi and max
		// JizhiBixuzhiPk. Indices 4 and 5 show only their min.
		case R.id.btnBixuzhiPk:
			return "" + playerData.getRaceConfig().getMinValue(1);
		case R.id.btnBixuzhiBixingzhangai:
			return "" + playerData.getRaceConfig().getMinValue(2);
		case R.id.btnPkBixuzhiNuli:
			return "" + playerData.getRaceConfig().getMaxValue(2);
		case R.id.btnBixuzhiNuli:
			return "" + playerData.getRaceConfig().getMaxValue(1);
		case R.id.btnPkBaojiuzhiLianshengci:
			return formatLongs(playerData.getRaceConfig().getValues(1));
		case R.id.btnPocopocoZhongziHuangFang:
			return formatLongs(playerData.getRaceConfig().getValues(2));
		case R.id.btnZuanzhiFushanghouxingshi:
			return "" + playerData.getRaceConfig().getMinValue(5);
		case R.id.btnJizhiHuangjinzhiBaofashi:
			return formatLongs(playerData.getRaceConfig().getValues(4));
		case R.id.btnJizhiHunbowenshi:
			return "" + playerData.getRaceConfig().getMinValue(4);
		case R.id.btnWashizhiJiesushi:
			return "" + playerData.getRaceConfig().getMinValue(3);
		case R.id.btnJizhiBixuzhiPk:
			return "" + playerData.getRaceConfig().getMaxValue(3);
		case R.id.btnJizhiZuanshizhiShangpintu:
			return formatLongs(playerData.getRaceConfig().getValues(5));
		case R.id.btnCupId:
			return "" + PlayerDataManager.testRace.cupIndex;
		case R.id.raceIdOffset:
			return "" + PlayerDataManager.testRace.raceIndex;
		}
		// Reached only by an id that has no case above.
		throw new RuntimeException("错误的button id: " + buttonIds[id]);
	}

	/**
	 * Joins with commas and no spaces: {3, 5, 8} gives "3,5,8". An empty array gives "-1".
	 */
	private static String formatLongs(long[] longs) {
		Check.notNull(longs);
		if (longs.length >= 1) {
			String str = "";
			for (int i = 0; i < longs.length - 1; i++) {
				str += longs[i] + ",";
			}
			str += longs[longs.length - 1];
			return str;
		} else {
			return "-1";
		}
	}

	private void loadValues() {
		for (int i = 0; i < buttonIds.length; i++) {
			EditText editText = (EditText) findViewById(buttonIds[i]);
			editText.setText(valueFor(playerData, i));
		}
	}

	/**
	 * Whitespace around commas is dropped, so "3 , 5,8" gives {3, 5, 8}. Spaces at the very start
	 * or end, or an empty item as in "3,,5", reach Long.parseLong and throw NumberFormatException.
	 */
	private static long[] parseLongs(String text) {
		if (!text.equals("")) {
			String[] strings = text.split("\\s*,\\s*");
			long[] longs = new long[strings.length];
			for (int k = 0; k < strings.length; k++) {
				longs[k] = Long.parseLong(strings[k]);
			}
			return longs;
		} else {
			// An empty field becomes the single value -1, the same result as typing "-1".
			long[] longs = new long[] {-1};
			return longs;
		}
	}

	@Override
	public void finish() {
		// The fields are still readable after super.finish(), because finish only schedules the
		// activity to close.
		super.finish();
		// Each field is parsed in buttonIds order. An empty or non-numeric number field throws
		// NumberFormatException, after the earlier fields have already been written.
		for (int i = 0; i < buttonIds.length; i++) {
			EditText editText = (EditText) findViewById(buttonIds[i]);
			String str = editText.getText().toString();
			long[] longs;
			int value;
			switch (buttonIds[i]) {
			case R.id.btnHuangjinzhiBaofashi:
				longs = parseLongs(str);
				playerData.getRaceConfig().setDefaultValues(longs);
				break;
			case R.id.btnPkHunbowenshi:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setCount(value);
				break;
			case R.id.btnBixuzhiPk:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMinValue(1, value);
				break;
			case R.id.btnBixuzhiBixingzhangai:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMinValue(2, value);
				break;
			case R.id.btnPkBixuzhiNuli:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMaxValue(2, value);
				break;
			case R.id.btnBixuzhiNuli:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMaxValue(1, value);
				break;
			case R.id.btnPkBaojiuzhiLianshengci:
				longs = parseLongs(str);
				playerData.getRaceConfig().setValues(1, longs);
				break;
			case R.id.btnPocopocoZhongziHuangFang:
				longs = parseLongs(str);
				playerData.getRaceConfig().setValues(2, longs);
				break;
			case R.id.btnZuanzhiFushanghouxingshi:
				// For index 5, and for index 4 below, one field sets both min and max to the same
				// value.
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMinValue(5, value);
				playerData.getRaceConfig().setMaxValue(5, value);
				break;
			case R.id.btnJizhiHuangjinzhiBaofashi:
				longs = parseLongs(str);
				playerData.getRaceConfig().setValues(4, longs);
				break;
			case R.id.btnJizhiHunbowenshi:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMinValue(4, value);
				playerData.getRaceConfig().setMaxValue(4, value);

				break;
			case R.id.btnWashizhiJiesushi:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMinValue(3, value);
				break;
			case R.id.btnJizhiBixuzhiPk:
				value = Integer.parseInt(str);
				playerData.getRaceConfig().setMaxValue(3, value);
				break;
			case R.id.btnJizhiZuanshizhiShangpintu:
				longs = parseLongs(str);
				playerData.getRaceConfig().setValues(5, longs);
				break;
			// These two fields go to the static PlayerDataManager.testRace, not to playerData.
			case R.id.btnCupId:
				value = Integer.parseInt(str);
				PlayerDataManager.testRace.cupIndex = value;
				break;
			case R.id.raceIdOffset:
				value = Integer.parseInt(str);
				PlayerDataManager.testRace.raceIndex = value;
				break;
			default:
				throw new RuntimeException(
						"错误的button id: " + buttonIds[i]);
			}
		}
	}

	/**
	 * Assigned in onCreate before loadValues reads it.
	 */
	private MultiPlayerData playerData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playerData = PlayerDataManager.getData();

		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.steaty_mp_settings);
		// Runs after setContentView, since findViewById needs the inflated layout.
		loadValues();
	}
}
