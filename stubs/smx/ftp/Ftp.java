// Stand-in for the tracker API's FTP client (stubs/, not the real smx.ftp API), over Apache Commons Net.
// The port is 21 unless the system property smx.ftp.port names another.
package smx.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.net.ftp.FTPClient;

public class Ftp
{
	private final FTPClient client = new FTPClient();
	private BufferedReader reader;

	public void connect(String host, String user, String password) throws FtpException
	{
		try
		{
			client.connect(host, Integer.getInteger("smx.ftp.port", 21));
			if (!client.login(user, password))
			{
				client.disconnect();
				throw new FtpException("login refused");
			}
			client.enterLocalPassiveMode();
		}
		catch (IOException e)
		{
			throw new FtpException(e.toString());
		}
	}

	public void receiveStart(String remotePath) throws FtpException
	{
		try
		{
			InputStream in = client.retrieveFileStream(remotePath.replace('\\', '/'));
			if (in == null)
			{
				throw new FtpException(client.getReplyString());
			}
			reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		}
		catch (IOException e)
		{
			throw new FtpException(e.toString());
		}
	}

	/** The next line of the file, or null at its end. */
	public String receiveLine() throws FtpException
	{
		try
		{
			return reader.readLine();
		}
		catch (IOException e)
		{
			throw new FtpException(e.toString());
		}
	}

	public void receiveEnd() throws FtpException
	{
		try
		{
			if (reader != null)
			{
				reader.close();
				reader = null;
				client.completePendingCommand();
			}
		}
		catch (IOException e)
		{
			throw new FtpException(e.toString());
		}
	}

	public void disconnect() throws FtpException
	{
		try
		{
			client.logout();
			client.disconnect();
		}
		catch (IOException e)
		{
			throw new FtpException(e.toString());
		}
	}
}
