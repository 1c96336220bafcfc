// Stand-in for the tracker API's UserSpecifiedDistance distance mode (stubs/, not the real smx.tracker API).
package smx.tracker;

public class UserSpecifiedDistance extends DistanceMode
{
}
