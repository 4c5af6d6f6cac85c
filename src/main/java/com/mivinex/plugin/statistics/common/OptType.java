/*
 * Integer codes for operation kinds and advertisement placements; both groups start at 1 and
 * overlap, so a value only has meaning within its own group.
 */
package com.mivinex.plugin.statistics.common;

public class OptType {
	public static int OP_TYPE_SHOW=0x01;
	public static int OP_TYPE_CLICK=0x02;
	public static int OP_TYPE_DOWNLOAD=0x03;
	public static int OP_TYPE_ACTION=0x04;
	
	public static int ADV_TYPE_ADWALL     = 0x01;//广告墙
	public static int ADV_TYPE_WELCOME    = 0x02;//开机启动画面
	public static int ADV_TYPE_CONNECT    = 0x03;//插入连接线时
	public static int ADV_TYPE_INSIDE     = 0x04;//应用内部广告
	public static int ADV_TYPE_RECOMMEND_APP  = 0x05;//应用推荐
	public static int ADV_TYPE_RECOMMEND_WEB = 0x06;//网络推荐
	public static int ADV_TYPE_SPECIAL = 0x07;//特殊广告 
}
