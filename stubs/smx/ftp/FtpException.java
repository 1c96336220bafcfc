// Stand-in for the tracker API's FTP exception (stubs/, not the real smx.ftp API).
package smx.ftp;

public class FtpException extends Exception
{
	public FtpException()
	{
	}

	public FtpException(String message)
	{
		super(message);
	}
}
