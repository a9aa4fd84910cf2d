/*
 * A plain mutable record of an item's name, level, count, amount, rank, slot and kind, with one
 * getter and setter for each. Setters store values as given without any checks, so an int that was
 * never set reads as 0 and an unset name reads as null.
 */
package com.galvivia.crazyspeed.view2d.init2d;

public class ItemInfo {
	private String name;
	private int level;
	private int count;
	private int amount;
	public void setName(String name)
	{
		this.name=name;
	}
	public String getName()
	{
		return name;
	}
	public void setLevel(int level)
	{
		this.level=level;
	}
	public int getLevel()
	{
		return level;
	}
	public void setCount(int count)
	{
		this.count=count;
	}
	public int getCount()
	{
		return count;
	}
	public void setAmount(int amount)
	{
		this.amount=amount;
	}
	public int getAmount()
	{
		return amount;
	}
	private int rank;
	public void setRank(int rank)
	{
		this.rank=rank;
	}
	public int getRank()
	{
		return rank;
	}
	private int slot;
	public void setSlot(int slot){
		this.slot=slot;
	}

	public int getSlot() {
		return slot;
	}
	private int kind;
	public void setKind(int kind)
	{
		this.kind=kind;
	}
	public int getKind()
	{
		return kind;
	}
}
