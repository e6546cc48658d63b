/*
 * Tag set on a message's picture or geo view, pairing an action code with the id of the message it
 * shows.
 */
package unnamed;

public final class ClickTag {

	
	public static final int ACTION_GEO = 0;
	public static final int ACTION_IMAGE = 1;
	
	final MessageDetailAdapter owner;
	public int action;
	public int messageId;
	
	public ClickTag(MessageDetailAdapter owner, int action, int messageId) {
	
		this.owner = owner;
		this.action = action;
		this.messageId = messageId;
	}
}
