/*
 * Callback that PleaseWait invokes after its Abort button aborts the tracker.
 */
package smx.tracker.appskeystone.utility;

import java.util.EventListener;

public interface ThreadListener extends EventListener {
	public void commandComplete();
}
