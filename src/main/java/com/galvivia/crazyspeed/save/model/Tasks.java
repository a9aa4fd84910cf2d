package com.galvivia.crazyspeed.save.model;

/**
 * A task or notice from the server. id is the local row id once stored, taskId the server's id.
 * Status: "1" new, "2" read, "3" reward to claim, "5" claimed, 3xx a repeatable claim that
 * becomes 2xx.
 */
public class Tasks {
	private int id;
	private int taskId;
	private String status;
	private String title;
	private String taskDesc;
	private String rewardDesc;
	private String rewardType;
	private String rewardNum;
	private String num;
	private String startTime;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getTaskId() { return taskId; }
	public void setTaskId(int taskId) { this.taskId = taskId; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getTitle() { return title; }
	public String getTaskDesc() { return taskDesc; }
	public String getRewardDesc() { return rewardDesc; }
	public String getRewardType() { return rewardType; }
	public String getRewardNum() { return rewardNum; }
	public String getNum() { return num; }
	public String getStartTime() { return startTime; }
}
