package smx.tracker.appskeystone.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import smx.tracker.appskeystone.utility.tools.XTool;

class VersionInfoTest
{
	@Test
	void keystoneVersionIsParsedFromItsText()
	{
		VersionInformation v = TrackerAppVersionInfo.getVersionInfo();
		// Joining the four numbers with dots lets one assertion check all of them at once.
		assertEquals("4.0.0.1", v.majorNumber() + "." + v.minorNumber() + "." + v.minorMinorNumber() + "." + v.buildNumber());
		assertEquals("vRelease", v.specialStr());
		assertEquals("Beta", XTool.createVersionInformation("App_b1.2.3.4").specialStr());
	}
}
