/*
 * Plain holder for one player's summary figures: ranking, coins, name, lap count, fighting
 * strength, gear, level, speed and tag. Each is a private field with its own getter and setter.
 * Values are stored as given with no checks, so negative numbers and null strings are kept as they
 * are, and unset fields read as 0 or null. The setters return nothing, so calls can't be chained,
 * and only Java's default constructor exists.
 */
package com.galvivia.crazyspeed.view2d.summary;

/**
 * 玩家单个概览信息
 */
public class PlayerSummary
{
	
	// 名次
	private int ranking;
	
	// 赠金量
	private int coins;
	
	// 玩家名子
	private String playerName;
	
	
	// 完成圈数
	private int lapCount;
	
	// 战斗力
    private int fighting;
    
    
	// 赛车等级
	private int gear;
	
	// 玩家等级
	private int level;
	
	
	// 速度
	private int speed;
	
	// 标签
	private String tag;
	
	 

	public int getFighting () {
		return fighting;
	}

	public void setFighting ( int fighting ) {
		this.fighting = fighting;
	}

	public void setPlayerName (String playerName) {
		this.playerName = playerName;
	}
	public String getPlayerName ( ) {
		return this.playerName;
	}
	public void setRanking (int ranking) {
		this.ranking = ranking;
	}
	
	public void setTag (String tag) {
		this.tag = tag;
	}
	
	public int getRanking ( ) {
		return this.ranking;
	}
	

	
	public void setGear(int gear)
	{
		this.gear = gear;
	}
	public int getGear( )
	{
		return this.gear ;
	}
	public void setLevel(int level)
	{
		this.level = level;
	}
	public int getLevel( )
	{
		return this.level ;
	}
	public void setLapCount(int lapCount)
	{
		this.lapCount = lapCount;
	}
	
	public String getTag() {
		return tag;
	}
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	public int getLapCount( ) {
		return this.lapCount;
	}
	public void setCoins(int coins)
	{
		this.coins = coins;
	}
	public int getSpeed( )
	{
		return this.speed ;
	}
	
	public int getCoins( )
	{
		return this.coins;
	}

}
