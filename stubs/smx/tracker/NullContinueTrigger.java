// Stand-in for the tracker API's NullContinueTrigger (stubs/, not the real smx.tracker API).
package smx.tracker;

public class NullContinueTrigger extends ContinueTrigger
{
}
