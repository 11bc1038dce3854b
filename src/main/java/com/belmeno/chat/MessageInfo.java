/*
 * Holds a sender's user id, plus constant strings labelled for sender and text.
 */
package com.belmeno.chat;

public class MessageInfo {
	public String userid;
	public static final String USERID = "from";
	public static final String MESSAGETEXT = "text";
}
