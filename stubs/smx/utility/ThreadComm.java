// Stand-in for the tracker API's ThreadComm (stubs/, not the real smx.utility API): a FIFO of messages between threads.
package smx.utility;

import java.io.IOException;
import java.util.LinkedList;

public class ThreadComm
{
	private final LinkedList<Object[]> queue = new LinkedList<Object[]>();
	private boolean closed = false;

	public synchronized void send(Object[] message) throws IOException
	{
		checkOpen();
		queue.addLast(message);
		notifyAll();
	}

	/** Blocks until a message is there, then removes and returns it. */
	public synchronized Object[] receive() throws IOException
	{
		waitForMessage();
		return queue.removeFirst();
	}

	/** Blocks until a message is there, then returns it and leaves it queued. */
	public synchronized Object[] browse() throws IOException
	{
		waitForMessage();
		return queue.getFirst();
	}

	public synchronized void flush()
	{
		queue.clear();
	}

	/** Wakes every waiter; from now on the queue throws IOException. */
	public synchronized void close()
	{
		closed = true;
		notifyAll();
	}

	private void waitForMessage() throws IOException
	{
		while (queue.isEmpty())
		{
			checkOpen();
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				throw new IOException("interrupted");
			}
		}
		checkOpen();
	}

	private void checkOpen() throws IOException
	{
		if (closed)
		{
			throw new IOException("closed");
		}
	}
}
