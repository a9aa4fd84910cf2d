/*
 * Debug screen for editing multiplayer settings, equipped item counts, item enables and skill
 * levels on the MultiPlayerData from PlayerDataManager. The static tables map each item or skill
 * type to its add, subtract and label views, and each mode to its radio button. The click handlers
 * are bound from the layout by name. They change playerData, then rewrite the affected label
 * through updateItemButton or updateSkillButton. refreshAll brings every view back in line with
 * playerData. The next method opens PkRaceConfigActivity.
 */
package com.galvivia.crazyspeed.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.play.ai.PlayerDataManager;
import com.galvivia.crazyspeed.play.data.EquipItemInfo;
import com.galvivia.crazyspeed.play.data.EquipItemInfo.EquipItem;
import com.galvivia.crazyspeed.play.data.MultiPlayerData;
import com.galvivia.crazyspeed.play.normalrace.SkillTree;

/**
 * 多人PK设置
 */
public class PkSettingActivity extends Activity {
	
	/**
	 * Rows are {type, add button id, subtract button id, label button id}.
	 */
	private static final int[][] itemTable = {
		{1,  R.id.btnCareAdd,      R.id.btnCareSub,     R.id.btnCare},       
		{2,  R.id.btnPocopocoAdd,  R.id.btnPocopocoSub, R.id.btnPocopoco},
		{3,  R.id.btnThunderAdd,   R.id.btnThunderSub,  R.id.btnThunder},  
		{4,  R.id.btnMushroomAdd,  R.id.btnMushroomSub, R.id.btnMushroom},  
		{5,  R.id.btnMeteoriteAdd, R.id.btnMeteoriteSub, R.id.btnMeteorite},
	};
	
	/**
	 * Covers types 1–4 only, so item type 5 has no enable checkbox.
	 */
	private static final int[][] itemCheckTable = {
		{1, R.id.cbCare},
		{2, R.id.cbPocopoco},
		{3, R.id.cbThunder},
		{4, R.id.cbMushroom},
	};

	/**
	 * Same row layout as itemTable, with skill types as the first column.
	 */
	private static final int[][] skillTable = {
		{11,  R.id.btnOxygenAdd,      R.id.btnOxygenSub,     R.id.btnOxygen},
		{12,  R.id.btnUraniumAdd,     R.id.btnUraniumSub,    R.id.btnUranium},
		{13,  R.id.btnTitaniumAdd,    R.id.btnTitaniumSub,   R.id.btnTitanium},
		{14,  R.id.btnGoldAdd,        R.id.btnGoldSub,       R.id.btnGold},
		{21,  R.id.btnBradawlAdd,     R.id.btnBradawlSub,    R.id.btnBradawl},
		{22,  R.id.btnRedWineAdd,     R.id.btnRedWineSub,    R.id.btnRedWine},
		{23,  R.id.btnBlueWineAdd,    R.id.btnBlueWineSub,   R.id.btnBlueWine},
		{31,  R.id.btnSaltAdd,        R.id.btnSaltSub,       R.id.btnSalt},
		{32,  R.id.btnChilliAdd,      R.id.btnChilliSub,     R.id.btnChilli},
		{33,  R.id.btnWasabiAdd,      R.id.btnWasabiSub,     R.id.btnWasabi},
		{41,  R.id.btnPaperPlaneAdd,  R.id.btnPaperPlaneSub, R.id.btnPaperPlane},
		{42,  R.id.btnHelicopterAdd,  R.id.btnHelicopterSub, R.id.btnHelicopter},
	};

	/**
	 * The row index equals the mode value, so modeIds[mode][1] is that mode's radio button.
	 */
	static final int[][] modeIds = {{0, R.id.radModeAdvanture}, {1, R.id.radModeSpeed},
		{2, R.id.radModePk}, {3, R.id.radModeMp}};

	RadioGroup modeGroup;
	CheckBox multiplayerCheck;

	MultiPlayerData playerData;

	/**
	 * Keeps the first three characters of the label and appends the count, so "ABC2" with count 3
	 * becomes "ABC3". Labels shorter than three characters throw StringIndexOutOfBoundsException.
	 */
	private void updateItemButton(int idx) {
		int type = itemTable[idx][0];
		int num = playerData.getEquipItemInfo().getCount(type);

		Button button = (Button) findViewById(itemTable[idx][3]);
		String text = button.getText().toString().substring(0, 3);
		button.setText(text + num);
	}
	
	private void bindViews() {
		modeGroup = (RadioGroup) findViewById(R.id.rgMode);
		multiplayerCheck = (CheckBox) findViewById(R.id.cbMultiplayer);

		// These listeners are attached before refreshAll, so they also fire when refreshSettings
		// changes the checked state.
		modeGroup.setOnCheckedChangeListener(new ModeChangeListener(this));

		multiplayerCheck.setOnCheckedChangeListener(new MultiplayerChangeListener(this));
	}

	private void updateSkillButton(int idx) {
		int type = skillTable[idx][0];
		int num = playerData.getSkillTree().getLevel(type);

		Button button = (Button) findViewById(skillTable[idx][3]);
		String text = button.getText().toString().substring(0, 3);
		button.setText(text + num);
	}

	private void refreshAll() {
		refreshSettings();
		refreshItems();
		refreshSkills();
	}

	private void refreshSettings() {
		if (playerData.getSettings().isMultiplayer()) {
			multiplayerCheck.setChecked(true);
		} else {
			multiplayerCheck.setChecked(false);
		}

		int mode = playerData.getSettings().getMode();
		// The mode must be 0–3 to index modeIds.
		modeGroup.check(modeIds[mode][1]);
	}

	private void refreshItems() {
		EquipItem[] items = playerData.getEquipItemInfo().getItems();

		for (int i = 0; i < items.length; i++) {
			for (int j = 0; j < 4; j++) {
				// Items whose type is not in itemCheckTable leave every checkbox unchanged.
				if (items[i].type == itemCheckTable[j][0]) {
					CheckBox checkBox = (CheckBox) findViewById(
							itemCheckTable[j][1]);
					if (items[i].enable) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					break;
				}
			}
		}

		// Row i of itemTable is used for item i, so this relies on getItems() matching itemTable's
		// order and length.
		for (int i = 0; i < items.length; i++) {
			updateItemButton(i);
		}
	}

	private void refreshSkills() {
		// 12 is the number of rows in skillTable.
		for (int i = 0; i < 12; i++) {
			updateSkillButton(i);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void next(View v) {
		this.startActivity(
				new Intent(this.getApplicationContext(), PkRaceConfigActivity.class));
	}

	public void onClearAll(View v) {
		// Resets to mode 0, single player, and new SkillTree and EquipItemInfo objects; refreshAll
		// then redraws every view from them.
		playerData.getSettings().setMode(0);
		playerData.getSettings().setMultiplayer(false);
		playerData.setSkillTree(new SkillTree());
		playerData.setEquipItemInfo(new EquipItemInfo());
		
		refreshAll();
	}

	public void onClickItem(View v) {
		int id = v.getId();
		// Column 1 is the add button and column 2 the subtract button of each of the five rows.
		for (int i = 0; i < 5; i++) {
			for (int j = 1; j < 3; j++) {
				if (itemTable[i][j] == id) {
					int type = itemTable[i][0];
					if (j == 1) {
						playerData.getEquipItemInfo().addCount(type, 1);
					} else {
						int num = playerData.getEquipItemInfo().getCount(type);
						// Subtracting stops at zero: a count of 0 stays 0.
						if (num > 0) {
							playerData.getEquipItemInfo().addCount(type, -1);
						}
					}
					updateItemButton(i);
					return;
				}
			}
		}

		// Thrown when the clicked view is in none of the item rows.
		throw new RuntimeException("未找到对技能");
	}

	public void onClickSkill(View v) {
		int id = v.getId();
		// Unlike onClickItem, an unmatched id does nothing here, and the decrement has no zero
		// check in this method.
		for (int i = 0; i < 12; i++) {
			for (int j = 1; j < 3; j++) {
				if (skillTable[i][j] == id) {
					int type = skillTable[i][0];
					if (j == 1) {
						playerData.getSkillTree().addLevel(type, 1);
					} else {
						playerData.getSkillTree().addLevel(type, -1);
					}
					updateSkillButton(i);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.steaty_mp_dialog2);
		playerData = PlayerDataManager.getData();

		bindViews();
		// Runs after setContentView and the playerData load, since both bindViews and refreshAll
		// need them.
		refreshAll();
	}

	public void onSelectItems(View v) {
		int id = v.getId();

		// Copies the checkbox state into that item's enable flag; a view outside itemCheckTable
		// changes nothing.
		for (int i = 0; i < 4; i++) {
			if (itemCheckTable[i][1] == id) {
				int type = itemCheckTable[i][0];
				CheckBox checkBox = (CheckBox) findViewById(id);
				if (checkBox.isChecked()) {
					playerData.getEquipItemInfo().getItem(type).enable = true;
				} else {
					playerData.getEquipItemInfo().getItem(type).enable = false;
				}
				break;
			}
		}
	}
}
