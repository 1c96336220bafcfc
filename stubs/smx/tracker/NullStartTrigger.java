// Stand-in for the tracker API's NullStartTrigger (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NullStartTrigger extends StartTrigger
{
}
