/*
 * Holds a friend's id, user name, IP and port as public strings, plus matching constant strings.
 */
package com.belmeno.chat;

public class FriendInfo {
	public String id;
	public String userName;
	public String port;
	public String ip;
	public static final String IP = "IP";
	public static final String PORT = "port";
	public static final String USERNAME = "username";
	public static final String ID = "Id";
}
